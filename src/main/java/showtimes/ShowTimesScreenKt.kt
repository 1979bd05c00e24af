/*
 * Builds the show-times screen from the view model's flows, each collected into Compose state at
 * the top of ShowTimesScreen. Results from three bottom sheets come back through resultRecipient
 * and either call a view-model setter or navigate on to film details. When every selection is
 * present, the screen uses a pull-to-refreshable LazyColumn. That list requests the next page as
 * its last film is composed and floats a compact selector once the header rows scroll away.
 * Otherwise a plain Column shows the same selectors plus the pagination status, and the private
 * helpers below map each sealed state to content, an error with retry, or a loader.
 */
package showtimes

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cinema.Cinema
import cinemas.ComponentSize
import cinemas.CinemasState
import cinemas.DradeVikComponent
import app.city2.City
import androidx.activity.compose.BackHandler
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.navigation.navigate
import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent
import presentation.components.SelectCityDropDownComponent
import presentation.components.SessionDateListComponent
import app.destinations.FilmDetailsDestination
import app.destinations.FilmOffersDestination
import app.destinations.DradeVikBottomSheetScreenDestination
import app.destinations.SelectCityBottomSheetScreenDestination
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.main.MainScreenViewModel
import app.pagination.PaginatorState
import app.navigation.BottomNavTab
import app.navigation.RootNavigationHolder
import app.navigation.RootResultRecipients
import org.koin.androidx.compose.koinViewModel
import app.enums.SelectionMode
import appstate.SessionDate
import state.ShowTimesState
import app.theme.accentColor
import app.theme.screenBackground
import app.commonui.models.cardToPaymentModel as toCinema
import app.commonui.models.paymentModelToCard as toCinemaUIModel
import app.commonui.models.toCity
import app.commonui.models.toCityUIModel

@OptIn(ExperimentalMaterialApi::class)
@Composable
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
fun ShowTimesScreen(
    rootNavController: RootNavigationHolder,
    mainViewModel: MainScreenViewModel,
    viewModel: ShowTimesViewModel = koinViewModel(),
    resultRecipient: RootResultRecipients
) {
    // Used only to launch the delayed scroll after a film card is expanded.
    val coroutineScope = rememberCoroutineScope()
    // Each local reads the flow written on its right, not the one its name suggests: cinemaState
    // holds dates, showtimeState holds selectedDate, dates holds selectedCinema and cinemas holds
    // films, and all later code uses these pairings as written.
    val cinemaState = viewModel.dates.collectAsState()
    val sessionsState = viewModel.filmsState.collectAsState()
    val pagination = viewModel.screenState.collectAsState()
    val selectedCity = viewModel.cityFlow.collectAsState()
    val showtimeState = viewModel.selectedDate.collectAsState()
    val dates = viewModel.selectedCinema.collectAsState()
    val cinemas = viewModel.films.collectAsState()
    val isRefreshing = viewModel.refreshing.collectAsState()
    // Handed to SessionDatesView for the date strip; the main list gets its own scrollState
    // further down.
    val listState = rememberLazyListState()
    // Pull-to-refresh calls refresh() with no argument, whereas the film item callback below calls
    // refresh(true).
    val pullRefreshState = rememberPullRefreshState(isRefreshing.value, { viewModel.refresh() })
    // Wraps the nullable selected value as a zero- or one-element list, the shape the selector
    // components take for their current selection.
    val cinemaList = if (showtimeState.value != null) listOf(showtimeState.value!!) else emptyList()
    // The full list exists only in the Data state; any other state yields an empty list, so the
    // selectors still receive a value.
    val cinemaState2 =
        if (cinemaState.value is CinemasState.Data) (cinemaState.value as CinemasState.Data).cinemasList else emptyList()

    resultRecipient.dradeVikResultRecipient.onNavResult {
        when (it) {
            is NavResult.Canceled -> {
            }

            is NavResult.Value -> {
                // Single selection mode is requested, so only the first returned item is kept;
                // first() throws if the sheet returns an empty list.
                viewModel.setSelectedDate(it.value.selectedCinemas.map { cinema -> cinema.toCinema() }.first())
            }
        }
    }

    resultRecipient.offerResultRecipient.onNavResult {
        when (it) {
            is NavResult.Canceled -> {
            }

            is NavResult.Value -> {
                // A chosen offer opens film details with that offer preselected.
                rootNavController.navController.navigate(
                    FilmDetailsDestination(it.value.filmId, initialOffer = it.value.offerInputModel)
                )
            }
        }
    }

    resultRecipient.selectCityResultRecipient.onNavResult {
        when (it) {
            is NavResult.Canceled -> {
            }

            is NavResult.Value -> {
                viewModel.setPreferredCity(it.value.toCity())
            }
        }
    }

    // Not keyed, but derivedStateOf reads the four State objects on each evaluation, so it updates
    // whenever the films list, city, selected date or selected cinema changes.
    val hasSelection = remember {
        derivedStateOf {
            cinemas.value.isNotEmpty() && selectedCity.value != null && showtimeState.value != null && dates.value != null
        }
    }

    // Back switches to the Home tab instead of popping this screen.
    BackHandler(onBack = { mainViewModel.selectTab(BottomNavTab.Home) })

    Scaffold {
        // Passed to the child components as their title and test-tag prefix.
        val name = "show_times"
        // The scrolling layout appears only when films are loaded and all three selections are
        // set; otherwise the static column below is shown.
        if (hasSelection.value) {
            val scrollState = rememberLazyListState()
            // The cinema selector floats over the list once the header items are scrolled away
            val showCinemaSelector = remember {
                // The city row is item 0 and the cinema row is item 1, so an index of 2 or more
                // means both are off screen.
                derivedStateOf { scrollState.firstVisibleItemIndex >= 2 }
            }
            Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    state = scrollState,
                    contentPadding = PaddingValues(bottom = 64.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    item {
                        SelectCityView(selectedCity, name, rootNavController)
                    }
                    item {
                        SelectCinemaView(
                            name, cinemaState, cinemaState2, cinemaList, rootNavController, hasSelection, viewModel
                        )
                    }
                    if (showtimeState.value != null) {
                        item {
                            SessionDatesView(
                                dates, name, listState, sessionsState, viewModel, hasSelection
                            )
                        }
                        if (dates.value != null) {
                            item {
                                Spacer(modifier = Modifier.height(12.dp))
                            }
                            // Films are hidden when the selected session entry is disabled, though
                            // the pagination footer below still renders.
                            if (cinemas.value.isNotEmpty() && !dates.value!!.isDisabled) {
                                items(cinemas.value.size) { index ->
                                    // Request the next page when the last film is shown
                                    if (index >= cinemas.value.size - 1 &&
                                        pagination.value !is PaginatorState.Loading &&
                                        pagination.value !is PaginatorState.Error<*> &&
                                        pagination.value !is PaginatorState.Exhausted
                                    ) {
                                        // This call happens during composition, so the three state
                                        // checks are what stop repeated recompositions of the last
                                        // item from requesting again while a page is loading, has
                                        // failed or none remain.
                                        viewModel.loadPage()
                                    }
                                    // Saved by list position because items has no keys, so
                                    // expansion survives scrolling away and configuration changes
                                    // but stays with the slot, not the film, if the list reorders.
                                    val isExpanded = rememberSaveable { mutableStateOf(false) }
                                    FilmsListItem(
                                        cinemas.value[index],
                                        isExpanded.value,
                                        name,
                                        rootNavController,
                                        index != cinemas.value.lastIndex,
                                        { viewModel.refresh(true) },
                                        {
                                            // Offers need a city id, and tapping does nothing
                                            // until one is set; the date may be null and is passed
                                            // through.
                                            if (viewModel.cityFlow.value?.id != null) {
                                                rootNavController.navController.navigate(
                                                    FilmOffersDestination.createRoute(
                                                        viewModel.cityFlow.value!!.id,
                                                        cinemas.value[index].id,
                                                        viewModel.selectedCinema.value?.date
                                                    )
                                                )
                                            }
                                        },
                                        {
                                            isExpanded.value = !isExpanded.value
                                            if (isExpanded.value) {
                                                // Films start after the four header items; scroll if the expanded one sits at the bottom
                                                if (listOf(index + 4, index + 5).contains(
                                                        scrollState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                                                    )
                                                ) {
                                                    coroutineScope.launch {
                                                        // The short wait lets the expanded content begin
                                                        // growing before the list scrolls 500 pixels to
                                                        // reveal it.
                                                        delay(200)
                                                        scrollState.animateScrollBy(500f)
                                                    }
                                                }
                                            }
                                        }
                                    )
                                }
                            }
                            // The footer shows a loader or retry for the next page and nothing in
                            // other states.
                            item {
                                PaginationStateView(pagination, viewModel)
                            }
                        }
                    }
                }
                AnimatedVisibility(
                    visible = showCinemaSelector.value,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 20.dp)
                ) {
                    // The lambdas hand over the lists captured in this composition, and the sheet
                    // opens in single selection, matching how its result is read above.
                    DradeVikComponent({ cinemaState2 }, { cinemaList }, {
                        rootNavController.navController.navigate(
                            DradeVikBottomSheetScreenDestination.buildRoute(
                                cinemaState2.map { it.toCinemaUIModel() }.toTypedArray(),
                                cinemaList.map { it.toCinemaUIModel() }.toTypedArray(),
                                SelectionMode.SingleSelection
                            )
                        ) {
                            // Keeps repeated taps from stacking several copies of the sheet.
                            launchSingleTop = true
                        }
                    }, ComponentSize.Small, SelectionMode.SingleSelection)
                }
                PullRefreshIndicator(
                    isRefreshing.value,
                    pullRefreshState,
                    Modifier.align(Alignment.TopCenter),
                    contentColor = accentColor
                )
            }
        }
        else {
            // This layout has no pull-to-refresh and no film list, only the selectors and the
            // loading status.
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SelectCityView(selectedCity, name, rootNavController)
                SelectCinemaView(
                    name, cinemaState, cinemaState2, cinemaList, rootNavController, hasSelection, viewModel
                )
                if (showtimeState.value != null) {
                    SessionDatesView(
                        dates,
                        name,
                        listState,
                        sessionsState,
                        viewModel, hasSelection
                    )

                    if (dates.value != null) {
                        Box(
                            modifier = Modifier.fillMaxHeight(),
                            contentAlignment = Alignment.Center
                        ) {
                            // With no films yet, Exhausted means there is nothing to list, so the
                            // empty view is shown; states not matched here render nothing.
                            when (pagination.value) {
                                is PaginatorState.Error<*> -> {
                                    LoadDataErrorView(pagination, viewModel)
                                }

                                PaginatorState.Exhausted -> {
                                    EmptyView(Modifier.padding(vertical = 64.dp))
                                }

                                PaginatorState.Loading -> {
                                    LoaderView()
                                }

                                else -> {
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * A full-size lazy list holding a single 64dp spacer on the screen background, used as blank
 * filler where there is no content.
 */
@Composable
private fun EmptyView(modifier: Modifier = Modifier) {
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(screenBackground),
        verticalArrangement = Arrangement.Center
    ) {
        item {
            Spacer(modifier = Modifier.height(64.dp))
        }
    }
}

/**
 * The cast assumes the caller already checked for the Error state; any other state throws
 * ClassCastException. Retry requests the page again.
 */
@Composable
private fun LoadDataErrorView(
    paginationState: State<PaginatorState>, viewModel: ShowTimesViewModel
) {
    val error = (paginationState.value as PaginatorState.Error<*>).error
    ErrorViewComponent(
        Modifier.padding(bottom = 64.dp), error, onRetry = {
            viewModel.loadPage()
        })
}

@Composable
private fun LoaderView() {
    LoaderViewComponent(
        Modifier
            .height(220.dp)
            .padding(bottom = 32.dp)
    )
}

/**
 * The footer of the scrolling list shows an error with retry or a loader, and nothing for
 * Exhausted or idle states.
 */
@Composable
private fun PaginationStateView(
    paginationState: State<PaginatorState>, viewModel: ShowTimesViewModel
) {
    val state = paginationState.value
    when {
        state is PaginatorState.Error<*> -> {
            LoadDataErrorView(paginationState, viewModel)
        }

        state == PaginatorState.Loading -> {
            LoaderView()
        }

        else -> {
        }
    }
}

/**
 * isSingleSelect receives hasSelection: when false, in the static layout, errors and the loader
 * fill the height; when true they take a fixed 220dp so the list below stays reachable.
 */
@Composable
private fun SelectCinemaView(
    title: String,
    cinemasState: State<CinemasState>,
    cinemas: List<Cinema>,
    selectedCinemas: List<Cinema>,
    rootNavController: RootNavigationHolder,
    isSingleSelect: State<Boolean>,
    viewModel: ShowTimesViewModel
)
{
    Box(modifier = Modifier.padding(16.dp)) {
        // Data shows the selector, Error offers a retry that reloads the list, and Empty is
        // treated as still loading; other states draw nothing inside the padded box.
        when (val state = cinemasState.value) {
            is CinemasState.Data -> {
                DradeVikComponent({ cinemas }, {
                    selectedCinemas
                }, {
                    rootNavController.navController.navigate(
                        DradeVikBottomSheetScreenDestination.buildRoute(
                            cinemas.map { it.toCinemaUIModel() }
                                .toTypedArray(),
                            selectedCinemas.map { it.toCinemaUIModel() }
                                .toTypedArray(),
                            SelectionMode.SingleSelection
                        )
                    ) {
                        // Prevents duplicate sheets when the selector is tapped again before
                        // navigation finishes.
                        launchSingleTop = true
                    }
                }, dradeVikMode = SelectionMode.SingleSelection, text = title)
            }

            is CinemasState.Error -> {
                ErrorViewComponent(
                    if (isSingleSelect.value.not()) Modifier.fillMaxHeight() else Modifier,
                    state.error,
                    onRetry = { viewModel.loadCinemas() })
            }

            CinemasState.Empty -> {
                LoaderViewComponent(
                    if (isSingleSelect.value.not()) Modifier.fillMaxHeight() else Modifier.height(220.dp).padding(bottom = 32.dp)
                )
            }

            else -> {
            }
        }

    }
}

/**
 * Shows the current city and opens the city sheet, preselecting the current city when there is
 * one.
 */
@Composable
private fun SelectCityView(
    cityState: State<City?>,
    title: String,
    rootNavController: RootNavigationHolder
) {
    // Keyed on the State object, the lambda reads the city lazily, so the dropdown rereads it when
    // it changes without this function building a new lambda.
    val selectedCity = remember(cityState) { { cityState.value } }
    SelectCityDropDownComponent(selectedCity, testTagPrefix = title, onTap = {
        rootNavController.navController.navigate(
            SelectCityBottomSheetScreenDestination.createRoute(cityState.value?.toCityUIModel())
        ) {
            launchSingleTop = true
        }
    })
}

/**
 * Shows the session dates for the chosen selection; picking one calls setSelectedCinema with that
 * entry, which is the value read back as dates. An empty Data list shows the empty view,
 * ShowTimesIdle shows a loader, and Error retries loadShowTimes. isSingleSelect sizes the error
 * and loader the same way as in SelectCinemaView.
 */
@Composable
private fun SessionDatesView(
    dates: State<SessionDate?>,
    title: String,
    listState: LazyListState,
    sessionsState: State<ShowTimesState>,
    viewModel: ShowTimesViewModel,
    isSingleSelect: State<Boolean>
) {
    when (val state = sessionsState.value) {
        is ShowTimesState.Data -> {
            val items = state.showTimes
            if (items.isEmpty()) {
                EmptyView(Modifier.fillMaxSize())
            }
            else {
                val selectedDate = remember(dates) { { dates.value } }
                SessionDateListComponent({ items }, selectedDate, title, listState) {
                    viewModel.setSelectedCinema(it)
                }
            }
        }

        is ShowTimesState.Error -> {
            ErrorViewComponent(
                if (isSingleSelect.value.not()) Modifier.fillMaxHeight() else Modifier,
                state.error, onRetry = { viewModel.loadShowTimes() })
        }

        ShowTimesState.ShowTimesIdle -> {
            LoaderViewComponent(
                if (isSingleSelect.value.not()) Modifier.fillMaxHeight() else Modifier.height(220.dp).padding(bottom = 32.dp)
            )
        }

        else -> {
        }
    }
}
