/*
 * Renders a paginated food menu from FoodMenuViewModel. FoodMenuScreen collects the view model's
 * load state, items, description and refresh flag as Compose state, and any change recomposes it.
 * When items exist, they appear in a pull-to-refresh LazyColumn headed by the description, with
 * one FoodMenuCard per item and a footer chosen by the load state. When the list is empty, the
 * screen shows an empty, error or loading view instead. Retry taps and pull-to-refresh call back
 * into the view model, which then emits the next state.
 */
package foodmenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.food.model.FoodMenuItem
import app.media.ExperienceState
import app.pagination.PaginatorState
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.theme.ThemeDimens2
import coil.compose.AsyncImage
import commonui.components.PrimaryButtonComponent
import commonui.components.ExpandableTextComponent
import commonui.components.VerticalSpacer
import androidx.compose.ui.layout.ContentScale
import org.koin.androidx.compose.koinViewModel
import presentation.components.EmptyViewComponent
import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent
import presentation.components.TextOnlyTopAppBarComponent

/**
 * Shows one menu item as an elevated card holding a 16:9 thumbnail and a centered button that
 * passes the item's fileUrl to ExperienceState.openLink.
 */
@Composable
fun FoodMenuCard(foodMenuItem: FoodMenuItem,navController: NavController) {
    // The context is read here during composition because the onClick lambda runs outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    Card(
        shape = ThemeDimens2.spacingLarge,
        border = null, // No border
        elevation = 8.dp, // Adds shadow
        modifier = Modifier.fillMaxWidth().padding(bottom = 20.dp)
    ){
        // One painter serves as placeholder, error and fallback image, so a loading thumbnail, a
        // failed one and a null URL all show the same picture.
        val placeholder = painterResource(ResourceIdsMain.idLowerW0)
        val title = stringResource(ResourceIds.resIdLb4)
        Column {
            // Crop together with aspectRatio fixes the height at width times 9/16, whatever the
            // source image's shape; a 360 dp wide card, for example, gets a 202.5 dp tall image.
            // The clip uses the same shape as the card.
            AsyncImage(
                model = foodMenuItem.thumbnailUrl,
                contentDescription = stringResource(ResourceIds.resIdLa4),
                placeholder = placeholder,
                error = placeholder,
                fallback= placeholder,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).clip(ThemeDimens2.spacingLarge),
            )
            VerticalSpacer(20.dp)
            PrimaryButtonComponent(modifier=Modifier.align(Alignment.CenterHorizontally),
                labelRes = ResourceIds.resIdLv9,onClick = {
                ExperienceState.openLink(context, foodMenuItem.fileUrl)
            })
            VerticalSpacer(20.dp)
        }
    }

}

/**
 * The opt-in is needed for the pull-refresh APIs, which the Material library marks with
 * ExperimentalMaterialApi.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FoodMenuScreen(navController: NavController,
  viewModel: FoodMenuViewModel= koinViewModel()) {
    // Each collectAsState subscribes to a view-model flow, so a new value recomposes the screen
    // and the branches below read the latest snapshot.
    val loadState = viewModel.loadState.collectAsState()
    val foodItems = viewModel.items.collectAsState()
    val foodMenuDescription = viewModel.foodMenuDescription.collectAsState()

    val isRefreshing = viewModel.isRefreshing.collectAsState()
    // Pulling past the threshold calls viewModel.refresh(). The spinner's visibility then follows
    // isRefreshing, so it stays up until the view model clears that flag.
    val pullRefreshState = rememberPullRefreshState(isRefreshing.value, onRefresh = { viewModel.refresh() })

    Scaffold(
        topBar = {
            TextOnlyTopAppBarComponent(title = stringResource(ResourceIds.resIdLb4), onBackClick = { navController.popBackStack() })
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues),
            verticalArrangement = if(foodItems.value.isEmpty()) Arrangement.Center else Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The two branches cover only empty-when-finished and non-empty; every other empty
            // case falls through to the check below. The column centers its content only while the
            // list is empty.
            when {
                //empty food items and finished state then show the empty view with some text
                (foodItems.value.isEmpty() && loadState.value is PaginatorState.Exhausted) -> {
                    EmptyViewComponent(
                        message = stringResource(ResourceIds.resIdZ3),
                        icon = ResourceIdsMain.idLowerV0,
                        textStyle = CustomTextStyle.mediumRegular.copy(color = ThemeColors.descriptionColor, textAlign = TextAlign.Center)
                    )
                }
                //food items present: show the list with pull to refresh
                foodItems.value.isNotEmpty() -> {
                    // pullRefresh is attached only in the non-empty branch, so an empty screen,
                    // including the error and loader views further down, cannot be pulled to
                    // refresh.
                    Box(
                        modifier = Modifier.pullRefresh(pullRefreshState)
                    ) {
                        LazyColumn(modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(horizontal = 20.dp)) {
                            if (foodItems.value.isNotEmpty()) {
                                item {
                                    // A null description becomes an empty string, and maxLines
                                    // limits the collapsed text to three lines.
                                    ExpandableTextComponent(text = foodMenuDescription.value?:"", maxLines = 3)
                                    VerticalSpacer(16.dp)

                                }
                            }
                            // Each index is read against the same list snapshot that supplied the
                            // count, so it stays within bounds for this composition.
                            items(foodItems.value.size) { index -> FoodMenuCard(foodMenuItem = foodItems.value[index],navController) }
                            // The footer depends only on loadState; any state other than Error and
                            // Loading adds nothing after the cards.
                            when (loadState.value) {
                                is PaginatorState.Error<*> -> {
                                    // The cast repeats the type check because loadState.value is a
                                    // property read rather than a local val, so Kotlin cannot
                                    // smart-cast it.
                                    item {
                                        // The retry lambda calls loadPage, and the cards already
                                        // loaded stay on screen above the error.
                                        ErrorViewComponent(
                                            error = (loadState.value as PaginatorState.Error<*>).error,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(horizontal = 32.dp)
                                        ) { viewModel.loadPage() }
                                    }
                                }

                                //show the loader at the bottom of the list
                                is PaginatorState.Loading -> item { LoaderViewComponent(Modifier.fillMaxWidth()) }
                                else -> {}
                            }
                        }
                        // The indicator is placed after the list inside the Box, so it overlays
                        // the top of the list instead of pushing the list down.
                        PullRefreshIndicator(
                            refreshing = isRefreshing.value,
                            state = pullRefreshState,
                            modifier = Modifier.align(Alignment.TopCenter),
                            contentColor = ThemeColors.descriptionColor
                        )
                    }
                }
            }
            //empty list: show the error or the loader
            if (foodItems.value.isEmpty()) {
                // Here a full-screen error or loader stands in for the list. An empty list in any
                // state other than Error, Loading or the Exhausted case handled above leaves the
                // column blank.
                when (loadState.value) {
                    is PaginatorState.Error<*> -> {
                        // fillMaxSize lets this view take the whole area of the centered column,
                        // unlike the full-width footer version inside the list.
                        ErrorViewComponent(
                            error = (loadState.value as PaginatorState.Error<*>).error,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = 32.dp)
                        ) { viewModel.loadPage() }
                    }
                    is PaginatorState.Loading ->  LoaderViewComponent(Modifier.fillMaxSize())
                 else -> {}
                }
            }
        }
    }

}
