/*
 * Shows a content page whose type arrives as a string, maps that string to a StaticPageType and
 * asks the view model to load it. The view model's state flow chooses the body: a scrolling column
 * with a header image and rich text for Data, an error view with retry for Error, and a loader for
 * Loading and Idle. A separate effect collects one-off screen events and sends error messages to
 * the snackbar manager.
 */
package dynamicpage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.content.StaticPageType
import coil.compose.AsyncImage
import commonui.components.Spacer
import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent
import presentation.components.TextOnlyTopAppBarComponent
import presentation.components.RichTextComponent
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel
import snackbar.SnackbarManager
import ui.ext.getTitleRes

@Composable
internal fun DynamicPageScreen(
    navController: NavController,
    dynamicPageType: String,
    viewModel: DynamicPageViewModel = koinViewModel(),
) {
    // Unknown type names fall back to the terms page.
    val pageType = StaticPageType.values().find { it.name == dynamicPageType }
        ?: StaticPageType.TermsAndConditions

    // The key is a constant, so collection starts once when the screen enters composition and is
    // cancelled when it leaves; collectLatest cancels handling of an older event when a newer one
    // arrives.
    LaunchedEffect(true) {
        viewModel.screenEvents.collectLatest { event ->
            if (event is DynamicPageEvent.ShowErrorMessageEvent) {
                // Only error events reach the snackbar; any other event type is ignored here.
                SnackbarManager.showError(event.error)
            }
        }
    }

    Scaffold(
        topBar = {
            Box(modifier = Modifier.background(Color.Transparent)) {
                TextOnlyTopAppBarComponent(
                    title = stringResource(pageType.getTitleRes()),
                    onBackClick = { navController.navigateUp() },
                )
            }
        },
    ) { paddingValues ->
        val state by viewModel.state.collectAsState()
        // Keyed on the raw string, not the resolved type, so the load runs again only when the
        // string changes; an unknown string and "TermsAndConditions" both load the terms page but
        // count as different keys.
        LaunchedEffect(dynamicPageType) { viewModel.loadDynamicPage(pageType) }
        when (val screenState = state) {
            is DynamicPageScreenState.Data -> {
                // The paddings come after verticalScroll, so the insets and scaffold padding sit
                // inside the scrolling content instead of shrinking the scroll viewport.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .navigationBarsPadding()
                        .imePadding()
                        .padding(paddingValues),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    36.dp.Spacer()
                    // A null page or null photo URL reaches the image loader as an empty string,
                    // not null.
                    AsyncImage(
                        model = screenState.dynamicPage?.photoUrl.orEmpty(),
                        contentDescription = dynamicPageType,
                        modifier = Modifier.height(96.dp),
                        placeholder = ColorPainter(Color.LightGray),
                        contentScale = ContentScale.Crop,
                    )
                    12.dp.Spacer()
                    // Content is passed through as is, so a null page gives the component null
                    // text.
                    RichTextComponent(
                        modifier = Modifier.padding(20.dp),
                        text = screenState.dynamicPage?.content,
                    )
                }
            }
            is DynamicPageScreenState.Error<*> -> {
                // Retry reloads the same resolved page type that the first load used.
                ErrorViewComponent(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    error = screenState.error,
                    onRetry = { viewModel.loadDynamicPage(pageType) },
                )
            }
            DynamicPageScreenState.Loading -> LoaderViewComponent(modifier = Modifier.fillMaxSize())
            // Idle uses the same loader as Loading, so the screen is not blank before the first
            // load begins.
            DynamicPageScreenState.Idle -> LoaderViewComponent(modifier = Modifier.fillMaxSize())
        }
    }
}
