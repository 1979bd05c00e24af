/*
 * Shows a finder results screen with a filter header, a divider, and a lazy film list that ends in
 * a pagination footer. The view model is created through Koin from the screen arguments, and its
 * flows are collected as Compose state that drives every part of the layout. Each exit sends a
 * FinderResultScreenResult back through resultNavigator. Done, system back, and a Refresh while
 * another root tab is selected send the current results list. Clear-all, or removing the only
 * remaining item, sends an empty list. Failures emitted on screenEvents are shown as error
 * snackbars.
 */
package finder

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.filter.ui.FilterSectionComponent as FilterSection
import app.film.DayPeriod
import app.pagination.PaginatorState
import app.resource.R
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.commonui.models.FilterDataItem
import app.navigation.BottomNavTab
import app.navigation.RootNavigationHolder
import app.main.MainScreenViewModel
import ui.ext.dayPeriodLabel
import androidx.activity.compose.BackHandler
import com.selmeto.commonui.core.utils.DateFormatter
import com.selmeto.commonui.core.utils.LoadResult
import presentation.components.ErrorViewComponent as FinderErrorView
import presentation.components.LoaderViewComponent as LoadingPlaceholder
import snackbar.SnackbarManager
import commonui.components.LoadingIndicator as ProgressIndicator
import commonui.components.StepSize as ProgressIndicatorSize
import commonui.components.VerticalSpacer
import finder.components.showFilmsList as FinderResultFilmsList
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import java.time.LocalDateTime

/**
 * The default viewModel is built from the other arguments, with selectedFilters copied into a list
 * for FinderResultArgs. Because rootNavController comes after this defaulted parameter, callers
 * that rely on the default must pass rootNavController by name. The lint suppression covers the
 * Scaffold content below, which does not use its padding parameter.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun FinderResultScreen(
    resultNavigator: ResultBackNavigator<FinderResultScreenResult>,
    mainScreenViewModel: MainScreenViewModel,
    cityId: Int,
    date: LocalDateTime,
    timeDuration: DayPeriod,
    selectedFilters: Array<FilterDataItem>,
    viewModel: FinderResultViewModel = koinViewModel(
        parameters = {
            parametersOf(
                FinderResultArgs(
                    cityId,
                    date,
                    timeDuration,
                    selectedFilters.toList()
                )
            )
        },
    ),
    rootNavController: RootNavigationHolder,
) {
    // Each collected value recomposes the screen when it changes. results feeds the header and
    // most navigate-back results. pagination gates clear and remove and picks the footer.
    // cityFilms chooses the list arrangement and the kind of loading view. options may be null.
    val results by viewModel.filtersFlow.collectAsState()
    val pagination by viewModel.cityStateFlow.collectAsState()
    val cityFilms by viewModel.resultsFlow.collectAsState()
    val options by viewModel.selectedIdFlow.collectAsState()
    val sortState by viewModel.stateFlow.collectAsState()
    // rootTab comes from the shared main view model and is read only by the Refresh effect below.
    val rootTab by mainScreenViewModel.selectedTab.collectAsState()
    val context = LocalContext.current

    // This runs in an effect keyed on the sort state and root tab, so it fires once each time
    // the sort state is Refresh and the root tab is not Finder. Each pass returns the
    // current results to the caller and calls setLoadingState.
    LaunchedEffect(sortState, rootTab) {
        if (sortState == FinderEvent.Refresh) {
            if (rootTab != BottomNavTab.Finder) {
                resultNavigator.navigateBack(FinderResultScreenResult(results))
                viewModel.setLoadingState()
            }
        }
    }

    // Keyed on the view model, so collection starts once per instance and restarts only if a
    // different instance is supplied. Only Failure results produce output; all other results are
    // ignored.
    LaunchedEffect(viewModel) {
        viewModel.screenEvents
            .collectLatest { loadResult ->
                if (loadResult is LoadResult.Failure) {
                    SnackbarManager.showError(loadResult.error)
                }
            }
    }

    // Back returns the current results like Done, without the Loading check that clear and remove
    // apply.
    BackHandler {
        resultNavigator.navigateBack(FinderResultScreenResult(results))
    }

    Scaffold {
        Column {
            VerticalSpacer(24.dp)
            // results is passed as a lambda, so it is read where FilterSection invokes it rather
            // than here. The title combines a relative time for date with the label for
            // timeDuration.
            FilterSection(
                { results },
                stringResource(
                    R.string.search_results_title,
                    DateFormatter.getTimeAgo(LocalContext.current, date),
                    timeDuration.dayPeriodLabel(context),
                ),
                "finder_result",
                onClearAll = {
                    // Ignore while the next page is still loading
                    if (pagination !is PaginatorState.Loading) {
                        // Clear-all closes the screen with no items instead of clearing them in
                        // the view model.
                        resultNavigator.navigateBack(FinderResultScreenResult(emptyList()))
                    }
                },
                trailingIcon = {
                    Text(
                        text = stringResource(R.string.done),
                        modifier = Modifier.clickable {
                            // Done returns the current results whatever the pagination state is.
                            resultNavigator.navigateBack(FinderResultScreenResult(results))
                        },
                        style = CustomTextStyle.mediumBold.copy(color = ThemeColors.accentColor),
                    )
                },
                onRemoveFilter = {
                    if (pagination !is PaginatorState.Loading) {
                        // When only one result item remains, clicking it returns an empty list
                        // instead of removing it. Item clicks are ignored entirely while
                        // the next page is loading.
                        if (results.size == 1) resultNavigator.navigateBack(
                            FinderResultScreenResult(emptyList())
                        ) else viewModel.removeFilter(it)
                    }
                },
            )
            Divider(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                color = ThemeColors.dividerColor,
            )
            // weight(1f) gives the list whatever height the Column has left below the header and
            // divider. With no films, centring the content places the placeholder or error in the
            // middle of that space.
            LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(bottom = 36.dp),
                verticalArrangement = if (cityFilms.isEmpty()) Arrangement.Center else Arrangement.Top,
            ) {
                // The count header is emitted only when options is non-null, and it formats that
                // value into the available_options string.
                if (options != null) {
                    item {
                        Text(
                            text = stringResource(R.string.available_options, options!!),
                            modifier = Modifier.padding(start = 20.dp, top = 20.dp),
                            style = CustomTextStyle.largeBold,
                        )
                    }
                }
                // The films are emitted into the same LazyColumn scope, so the footer item below
                // always follows them. Reaching the last item requests the next page through
                // loadPage.
                FinderResultFilmsList(
                    cityFilms,
                    pagination,
                    rootNavController.navController,
                    onReachLastItem = { viewModel.loadPage() },
                    onExpandItem = { viewModel.toggleSection(it) },
                    refreshScreen = { viewModel.refresh(true) },
                )
                // This footer item is always emitted. Error shows a retry that reloads the page,
                // Loading shows either the placeholder or the spinner, and any other state
                // renders nothing.
                item {
                    // pagination is a delegated property, so Kotlin cannot smart-cast it, and the
                    // Error branch casts it explicitly to read the error.
                    when (pagination) {
                        is PaginatorState.Error<*> -> FinderErrorView(
                            modifier = Modifier.padding(32.dp),
                            error = (pagination as PaginatorState.Error<*>).error,
                            onRetry = { viewModel.loadPage() },
                        )

                        // With no films loaded, the full placeholder fills the footer. Otherwise a
                        // spinner appears below the films already shown.
                        PaginatorState.Loading -> Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                        ) {
                            // The height is applied before the padding, so the content area is 220
                            // − 2×32 = 156dp tall.
                            val indicatorModifier = Modifier
                                .height(220.dp)
                                .padding(32.dp)
                            if (cityFilms.isEmpty()) {
                                LoadingPlaceholder(indicatorModifier)
                            } else {
                                Box(
                                    modifier = indicatorModifier,
                                    contentAlignment = Alignment.Center,
                                ) {
                                    // The 42dp spinner is centred inside that 156dp area.
                                    ProgressIndicator(
                                        size = 42.dp,
                                        color = MaterialTheme.colors.primary,
                                        stepSize = ProgressIndicatorSize.Large,
                                    )
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}
