/*
 * Loads the AboutUs static page through the view model once when the screen enters composition,
 * then shows a scrolling column chosen by the collected screen state: a square header image with
 * rich text for data, an error view with retry, a loader, or nothing when idle. AboutUsAppBar is
 * layered over that column in the same Box. Its colours depend on whether the scroll offset is
 * still inside the header height and whether data is shown. The header height in pixels is taken
 * from the screen width, because the image is a full-width square.
 */
package dynamicpage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.content.StaticPageType
import app.resource.R
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.theme.ThemeShapes
import coil.compose.AsyncImage
import org.koin.androidx.compose.koinViewModel
import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent
import components.TopAppBarComponent
import presentation.components.RichTextComponent

@Composable
fun AboutUsAppBar(
    navController: NavController,
    isLight: Boolean = false,
) {
    // When not light, the white background makes the bar solid over the content; when light, it is
    // transparent so the header image shows through behind the bar.
    Box(
        modifier =
            Modifier
                .background(
                    if (isLight) Color.Transparent else Color.White,
                ),
    ) {
        // The status bar inset is padded here, not on the column, so the header image can extend
        // under the status bar while the title stays below it.
        TopAppBarComponent(
            modifier = Modifier.statusBarsPadding(),
            containerColor = Color.Transparent,
            title = {
                Text(
                    text = stringResource(R.string.about_us),
                    color = if (isLight) Color.White else ThemeColors.titleColor,
                    style = CustomTextStyle.sp18LargeBold,
                )
            },
            navigationIcon = {
                IconButton(
                    onClick = { navController.popBackStack() },
                    modifier =
                        Modifier
                            .padding(horizontal = 20.dp)
                            .size(40.dp)
                            .background(Color.White.copy(alpha = 0.5f), ThemeShapes.circleShape),
                ) {
                    // The tint follows the same isLight switch as the title, keeping both readable
                    // against either the image or the white bar.
                    Icon(
                        painterResource(R.drawable.ic_back),
                        contentDescription = stringResource(R.string.back),
                        tint = if (isLight) Color.White else ThemeColors.titleColor,
                    )
                }
            },
        )
    }
}

@Composable
fun AboutUsScreen(
    navController: NavController,
    viewModel: DynamicPageViewModel = koinViewModel(),
) {
    // Each new state emitted by the view model triggers recomposition, which re-evaluates both the
    // content branch and isLight.
    val uiState = viewModel.state.collectAsState()
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val pageState = uiState.value
    // Worked example: a 360dp wide screen at density 2.0 gives a 720px header, which matches the
    // square image's height.
    val maxHeaderPx = with(LocalDensity.current) { screenWidth.toPx().toInt() }
    val scrollState = rememberScrollState()
    // The same loader serves the first launch and the error view's retry button, so both request
    // the AboutUs page.
    fun loadData() {
        viewModel.loadDynamicPage(StaticPageType.AboutUs)
    }
    // The Unit key runs this effect once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { loadData() }
    // Children of the Box are drawn in order, so the app bar declared after the column sits on top
    // of it.
    Box {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .imePadding()
                    .verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Binding the state to a local val lets each branch smart cast it to reach dynamicPage
            // or error.
            when (val state = pageState) {
                is DynamicPageScreenState.Data -> {
                    val dynamicPage = state.dynamicPage
                    // A null page or photo URL becomes an empty string model, and the dark grey
                    // placeholder is shown while loading.
                    AsyncImage(
                        model = dynamicPage?.photoUrl.orEmpty(),
                        contentDescription = StaticPageType.AboutUs.name,
                        modifier =
                            Modifier
                                .size(screenWidth)
                                .aspectRatio(1f)
                                .clip(RoundedCornerShape(bottomStart = 40.dp, bottomEnd = 40.dp)),
                        placeholder = ColorPainter(Color.DarkGray),
                        contentScale = ContentScale.Crop,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    RichTextComponent(
                        text = dynamicPage?.content,
                        modifier = Modifier.padding(20.dp),
                    )
                }
                is DynamicPageScreenState.Error<*> -> {
                    // Retry calls loadData again.
                    ErrorViewComponent(
                        modifier =
                            Modifier
                                .fillMaxSize()
                                .weight(1f)
                                .padding(horizontal = 16.dp),
                        error = state.error,
                        onRetry = ::loadData,
                    )
                }
                // Idle draws nothing, and the app bar stays in its white, non-light form because
                // the state is not Data.
                DynamicPageScreenState.Idle -> {
                }
                DynamicPageScreenState.Loading ->
                    LoaderViewComponent(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .weight(1f),
                    )
            }
        }
        // The app bar stays light while the header image is still in view
        val isLight =
            scrollState.value < maxHeaderPx &&
                pageState is DynamicPageScreenState.Data
        // Example: with a 720px header and data loaded, a scroll offset of 500 keeps the bar
        // light, and at 720 or more it turns white with dark text.
        AboutUsAppBar(
            navController,
            isLight = isLight,
        )
    }
}
