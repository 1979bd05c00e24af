/*
 * Renders the cinemas screen from CinemasViewModel state and passes its one-off events on to the
 * snackbar. Two view-model flows are collected as Compose state. loadingFlow drives the
 * pull-to-refresh indicator, and cinemasStateFlow picks one of four bodies: the list, an error
 * view, a loader, or nothing. Refresh, retry and row taps call back into the view model or the
 * navigator. Rows need the view model's cityId both to render and to build the details route, and
 * error events from screenEvents reach SnackbarManager while the Scaffold content is composed.
 */
package app.cinemas.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.automation.automationTag
import app.destinations.CinemaDetailsScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import app.resource.R
import app.theme.ColorPrimary
import com.selmeto.commonui.core.utils.ElementType
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel
import presentation.components.CinemaItem
import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent
import presentation.components.TextOnlyTopAppBarComponent
import snackbar.SnackbarManager

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CinemasScreen(
    navController: DestinationsNavigator,
    viewModel: CinemasViewModel = koinViewModel()
) {
    // Both the pull-refresh state and the indicator read this value, so they show refreshing only
    // while the view model reports loading; the pull gesture itself never sets it.
    val loadingState = viewModel.loadingFlow.collectAsState()
    // Pulling calls loadCinemas with isRefresh = true and passes cityId even when it is null,
    // whereas the retry path below makes no call without one.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = loadingState.value,
        onRefresh = {
            viewModel.loadCinemas(
                cityId = viewModel.cityId,
                isRefresh = true
            )
        })

    Scaffold(
        topBar = {
            Box(
                modifier = Modifier.background(Color.Transparent),
                contentAlignment = Alignment.TopStart
            ) {
                TextOnlyTopAppBarComponent(
                    title = stringResource(id = R.string.cinemas),
                    onBackClick = { navController.popBackStack() }
                )
            }
        }
    ) { innerPadding ->
        val cinemasState = viewModel.cinemasStateFlow.collectAsState()

        // The constant key starts the collector once when this content enters composition and
        // cancels it when the content leaves, so recompositions do not restart it.
        LaunchedEffect(true) {
            // collectLatest cancels a handler that is still running when a newer event arrives;
            // showing the error is the only handler.
            viewModel.screenEvents.collectLatest { event ->
                when (event) {
                    is CinemasEvent.ShowErrorMessageEvent -> SnackbarManager.showError(event.error)
                }
            }
        }

        // Reading the state into a local lets the Error branch smart-cast and read
        // cinemasValue.error.
        val cinemasValue = cinemasState.value
        when (cinemasValue) {
            is CinemasState.Data -> {
                // The pullRefresh modifier sits on this Box, so the gesture and the indicator
                // exist only while Data is shown; the Loading and Error bodies cannot be pulled to
                // refresh.
                Box(
                    modifier = Modifier.pullRefresh(pullRefreshState),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Status-bar, navigation-bar and Scaffold paddings stack in this order, and
                    // the automation tag labels the list as cinemas/list for UI tests.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .statusBarsPadding()
                            .navigationBarsPadding()
                            .padding(innerPadding)
                            .automationTag("cinemas", "list", ElementType.List),
                        contentPadding = PaddingValues(
                            horizontal = 20.dp,
                            vertical = 16.dp
                        ),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        content = {
                            val cinemas = (cinemasState.value as? CinemasState.Data)?.cinemas
                            if (cinemas != null) {
                                // Each cinema in the Data list becomes one row, in list order.
                                items(cinemas) { cinema ->
                                    val cityId = viewModel.cityId
                                    // With no cityId in the view model every row is skipped, so a
                                    // Data state then shows an empty list.
                                    if (cityId != null) {
                                        // The cinema is handed over as a lambda, and a tap
                                        // navigates to the details route built from the cinema's
                                        // id and name plus the cityId read for this row.
                                        CinemaItem(
                                            cinema = { cinema },
                                            onClick = {
                                                navController.navigate(
                                                    CinemaDetailsScreenDestination.buildRoute(
                                                        cinemaId = cinema.id,
                                                        cinemaName = cinema.name,
                                                        cityId = cityId
                                                    )
                                                )
                                            })
                                    }
                                }
                            }
                        }
                    )

                    // The indicator is drawn after the list in the same Box, so it overlays the
                    // list at the top centre.
                    PullRefreshIndicator(
                        refreshing = loadingState.value,
                        state = pullRefreshState,
                        modifier = Modifier.align(Alignment.TopCenter),
                        contentColor = ColorPrimary,
                    )
                }
            }

            is CinemasState.Error<*> -> {
                // Retry reloads without isRefresh and does nothing while cityId is null.
                ErrorViewComponent(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp),
                    error = cinemasValue.error,
                    onRetry = {
                        viewModel.cityId?.let { cityId ->
                            viewModel.loadCinemas(cityId = cityId)
                        }
                    }
                )
            }

            is CinemasState.Empty -> Unit

            is CinemasState.Loading -> LoaderViewComponent(
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
