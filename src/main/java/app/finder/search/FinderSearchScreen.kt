/*
 * Compose screen for picking a search filter: while the query is short it shows recent searches,
 * and once it is long enough it shows search results, then returns the chosen item to the previous
 * screen. The view model is built from the city, date, day period and current filters and exposes
 * three state flows, and the screen renders from those. Typing goes to the view model through
 * onQueryChanged, and a pick goes back through resultNavigator. Clearing the history goes through
 * a confirmation dialog whose visibility is held in local state.
 */
package app.finder.search

import presentation.components.SearchFieldComponent
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.R
import components.dialogs.showIconDialog
import commonui.components.LoadingIndicator
import commonui.components.StepSize
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import commonui.components.VerticalSpacer
import com.ramcosta.composedestinations.result.ResultBackNavigator
import snackbar.SnackbarManager
import snackbar.SnackbarMessage
import snackbar.SnackbarType
import java.time.LocalDateTime
import app.film.DayPeriod
import app.film.FinderSearchItemData
import app.commonui.models.FilterDataItem
import app.theme.AppTextStyles
import app.theme.SecondaryTextColor
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import finder3.EmptySearchResultsComponent
import finder3.FinderSearchItem
import finder3.SearchItemStyle
import app.mappers.toDomainType

@Composable
fun FinderSearchScreen(
    cityId: Int,
    date: LocalDateTime,
    timeDuration: DayPeriod,
    selectedFilters: Array<FilterDataItem>,
    viewModel: FinderSearchViewModel = koinViewModel {
        // Koin passes the navigation arguments to the view model as one args object, with the
        // filter array turned into a list.
        parametersOf(FinderSearchViewModelArgs(cityId, date, timeDuration, selectedFilters.toList()))
    },
    resultNavigator: ResultBackNavigator<FinderSearchScreenResult>,
    navigator: DestinationsNavigator
) {

    // Each flow is collected as Compose state, so every new value from the view model recomposes
    // the screen.
    val clearState by viewModel.clearState.collectAsState()
    val recentlySearched by viewModel.recentlySearched.collectAsState()
    val finderSearchResults by viewModel.finderSearchResults.collectAsState()


    // An Error state resets clearState with false and shows the error in a snackbar, and a Dismiss
    // state resets it with true. The snackbar effect is keyed on the error, so recomposing while
    // the same error is held does not show it again.
    when (val state = clearState) {
        is ViewEffect.Error<*> -> {
            viewModel.resetState(false)
            LaunchedEffect(state.error) {
                SnackbarManager.showError(state.error)
            }
        }

        ViewEffect.Dismiss -> {
            viewModel.resetState(true)
        }

        else -> {}
    }
    // Search errors only raise a snackbar here; the content area below shows nothing for this
    // state.
    when (val state = finderSearchResults) {
        is FinderSearchResultsState.Error<*> -> {
            LaunchedEffect(state.error) {
                SnackbarManager.showError(state.error)
            }
        }

        else -> {}
    }

    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val focusRequester = remember {
        FocusRequester()
    }

    val showDisabledFilter: (FinderSearchItemData) -> Unit = { item ->
        if (item.isDisabled) {
            val message = context.getString(R.string.search_screen_disabled_filter_msg)
            SnackbarManager.showMessage(
                SnackbarMessage(
                    message = message,
                    icon = R.drawable.ic_info,
                    type = SnackbarType.Default
                )
            )
        } else {
            resultNavigator.navigateBack(
                FinderSearchScreenResult(
                    FilterDataItem(
                        id = item.searchableId,
                        title = item.name,
                        type = item.searchableType.toDomainType()
                    )
                )
            )
        }
    }

    // Controls the clear-history dialog: the clear button in the recent-searches header sets it to
    // true, and both dialog buttons set it back to false.
    var searchBarFlag by remember {
        mutableStateOf(false)
    }

    // Confirm hides the dialog and asks the view model to clear recent searches; cancel only hides
    // it.
    showIconDialog(
        visible = searchBarFlag,
        messageResId = R.string.finder_search_clear_dialog_message,
        titleResId = R.string.finder_search_clear_dialog_title,
        iconResId = R.drawable.ic_delete,
        messageColorRes = R.string.clear,
        onConfirm = {
            searchBarFlag = false
            viewModel.clearRecentlySearched()
        },
        onCancel = {
            searchBarFlag = false
        }
    )

    // Tapping anywhere outside the search field hides the keyboard
    Scaffold(
        modifier = Modifier.pointerInput(Unit) {
            detectTapGestures(onTap = {
                focusManager.clearFocus()
            })
        }
    ) { paddingValue ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValue)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp, end = 22.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = { navigator.navigateUp() },
                    modifier = Modifier.padding(top = 8.dp)
                ) {
                    // back icon
                }

                // onSearch (the keyboard action) only drops focus, because searching is driven by
                // query changes and not by submitting.
                SearchFieldComponent(modifier = Modifier.fillMaxWidth(),
                    focusRequester = focusRequester,
                    placeholder = stringResource(id = R.string.finder_search_placeholder),
                    onClear = {
                        viewModel.resetFinderSearchResults()
                    },
                    onSearch = {
                        focusManager.clearFocus()
                    },
                    onQueryChanged = {
                        when {
                            // An empty or blank query resets the results. A query of one or two
                            // visible characters matches neither branch, so the current results
                            // stay on screen: for example "ab" changes nothing, and "abc" starts a
                            // search.
                            it.isEmpty() || it.isBlank() -> viewModel.resetFinderSearchResults()
                            it.length >= 3 -> viewModel.getFinderSearchResults(it)
                        }
                    })
            }
            VerticalSpacer(28.dp)

            // The content area depends on the search state. Idle shows the recent-searches
            // section, Loading shows the spinner, and Success shows results.
            when (val state = finderSearchResults) {
                FinderSearchResultsState.Idle -> {
                    val recentState = recentlySearched
                    // Recent searches appear only when they loaded successfully and the list is
                    // non-empty. orEmpty makes a null list count as empty, so nothing is drawn.
                    if (recentState is RecentlySearchedState.Success) {
                        with(recentState.data.orEmpty()) {
                            if (this.isNotEmpty()) {
                                // The section also depends on clearState. Success shows the header
                                // and list, ShowError shows the loading view, and any other state
                                // shows nothing.
                                when (clearState) {
                                    ViewEffect.Success -> {
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(horizontal = 20.dp),
                                            horizontalArrangement = Arrangement.SpaceBetween,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Text(
                                                text = stringResource(id = R.string.finder_search_recently_searched),
                                                style = AppTextStyles.sectionTitle.copy(color = SecondaryTextColor)
                                            )
                                            // This button only opens the confirmation dialog; the
                                            // history is cleared in the dialog's onConfirm.
                                            TextButton(onClick = { searchBarFlag = true }) {
                                                // clear action
                                            }
                                        }

                                        SearchItems(
                                            items = this,
                                            style = SearchItemStyle.RecentlySearch,
                                            onItemClick = showDisabledFilter
                                        )
                                    }

                                    ViewEffect.ShowError -> LoadingView()

                                    else -> {}
                                }
                            }
                        }
                    }
                }

                FinderSearchResultsState.Loading -> LoadingView()

                is FinderSearchResultsState.Success -> {
                    // A null or empty result list shows the empty-results component across the
                    // full size; otherwise the results use the SearchResult item style.
                    with(state.data.orEmpty()) {
                        if (this.isEmpty()) {
                            EmptySearchResultsComponent(
                                modifier = Modifier.fillMaxSize()
                            )
                        } else {
                            SearchItems(items = this,
                                style = SearchItemStyle.SearchResult,
                                onItemClick = showDisabledFilter)
                        }
                    }
                }

                else -> {}
            }


        }
    }

    // Effects run after composition, so by this point the search field holding focusRequester has
    // been composed and can take focus. Keying on viewModel means this runs once when the screen
    // enters composition and again only if the view model instance changes.
    LaunchedEffect(viewModel) {
        focusRequester.requestFocus()
    }

}


/**
 * Shows a 42 dp spinner centred across the full width with 28 dp of vertical padding. It is used
 * while searching and for the ShowError branch of the recent-searches section.
 */
@Composable
private fun LoadingView() {
    return Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        LoadingIndicator(
            size = 42.dp,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(vertical = 28.dp),
            color = MaterialTheme.colors.secondary,
            stepSize = StepSize.Large
        )
    }
}


/**
 * A lazy list with 20 dp content padding and 24 dp between rows that fills the remaining space.
 * Each row passes its own item to onItemClick, so the caller decides what a click does.
 */
@Composable
private fun SearchItems(
    items: List<FinderSearchItemData>,
    style: SearchItemStyle,
    onItemClick: (FinderSearchItemData) -> Unit,
) {
    return LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        contentPadding = PaddingValues(20.dp)
    ) {
        items(items) { item ->
            FinderSearchItem(item = item, style = style, onClick = {
                onItemClick(item)
            })
        }
    }
}
