/*
 * Renders a finder screen where the user narrows show times by city, session date, time period and
 * film, cinema or experience filters, then opens a result list. Screen data comes from two
 * FinderViewModel flows, state and cityFlow, collected as Compose state. Every user choice goes
 * back to the view model as a FinderAction through onEvent, and the state it then emits drives
 * recomposition. Results from the city picker, the result screen and the search screen are each
 * turned into a short sequence of actions. While any filter is selected, city, date and
 * time-period changes wait behind confirmation dialogs held in local remembered state.
 */
package finder

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.FabPosition
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.commonui.models.FilterDataItem
import app.commonui.models.FilterDataType
import app.commonui.models.filterCinemas as cinemaFilters
import app.commonui.models.filterExperiences as experienceFilters
import app.commonui.models.filterFilms as filmFilters
import app.commonui.models.toCity
import app.commonui.models.toCityUIModel as toCityUiModel
import app.commonui.models.fromApiModel as toExperienceArgs
import app.destinations.ExperienceGalleryImagesDestination
import app.destinations.FinderResultScreenDestination
import app.destinations.FinderSearchScreenDestination
import app.destinations.SelectCityBottomSheetScreenDestination
import ui.ext.testTag as analyticsTag
import ui.ext.dayPeriodLabel as toDisplayText
import app.film.DayPeriod as SessionDuration
import app.mappers.toFilterTab as toFinderTab
import app.mappers.toLocalType as toRecentSearchType
import app.navigation.RootNavigationHolder
import app.navigation.RootResultRecipients
import app.resource.R
import app.theme.DividerColor
import appstate.SessionDate
import com.selmeto.commonui.core.utils.ComponentType
import com.selmeto.commonui.core.utils.DateFormatter
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import commonui.components.PrimaryButtonState
import commonui.components.VerticalSpacer
import commonui.components.PrimaryButtonComponent
import components.dialogs.showIconDialog as ConfirmDialog
import app.filter.ui.FilterSectionComponent as FilterSection
import finder.components.FinderCinemasTab
import finder.components.FinderCinemasTabState
import finder.components.FinderExperiencesTab
import finder.components.FinderExperiencesTabState
import finder.components.FinderFilmsTab
import finder.components.FinderFilmsTabState
import finder.components.showTimeTab
import app.finder.search.FinderSearchScreenResult
import finder2.FinderTab
import finder2.getTabTitle as title
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent
import presentation.components.SelectCityDropDownComponent
import presentation.components.TabItem
import presentation.components.TabRowComponent
import presentation.components.TabRowType
import snackbar.SnackbarManager
import snackbar.SnackbarMessage
import snackbar.SnackbarType

/**
 * The Scaffold content lambda below never uses its padding parameter, and this annotation silences
 * the lint warning about that.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun FinderScreen(
    viewModel: FinderViewModel = koinViewModel(),
    navigator: DestinationsNavigator,
    rootNavController: RootNavigationHolder,
    resultRecipient: ResultRecipient<FinderResultScreenDestination, FinderResultScreenResult>,
    searchRecipient: ResultRecipient<FinderSearchScreenDestination, FinderSearchScreenResult>,
    rootResultRecipient: RootResultRecipients
) {

    // Captured once so plain lambdas can resolve strings: the time-period label, the tab titles
    // and the disabled-filter snackbar helper all take it.
    val context = LocalContext.current
    // Each emission of the view model's state recomposes the screen, and every read below goes
    // through this delegate, so lambdas see the value current when they run.
    val finderState by viewModel.state.collectAsState()
    // The preferred city is nullable; the city picker receives it through a safe call, so a
    // missing city opens the picker with no preselection.
    val preferredCity by viewModel.cityFlow.collectAsState()
    // Scope bound to this composition, used only to launch the disabled-filter snackbar; its jobs
    // are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // City picker result: the new city is stored, the ShowTimes tab is selected and Retry is sent
    // last, once city and tab are already in place. Cancelled results are ignored.
    rootResultRecipient.selectCityResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Value -> {
                // toCity turns the returned UI model back into the city type the view model
                // stores.
                viewModel.onEvent(FinderAction.SetPreferredCity(result.value.toCity()))
                viewModel.onEvent(FinderAction.SelectTab(FinderTab.ShowTimes))
                viewModel.onEvent(FinderAction.Retry)
            }
            else -> {}
        }
    }

    // Single navigation path to the city picker, called directly from the dropdown when no filters
    // are set, or from the confirm dialog when some are.
    val onCityDropDownClick: () -> Unit = {
        rootNavController.destinationsNavigator.navigate(
            SelectCityBottomSheetScreenDestination.createRoute(preferredCity?.toCityUiModel())
        ) {
            // launchSingleTop keeps a second copy of the picker from being pushed if it is already
            // at the top of the back stack, for example after a quick double tap.
            launchSingleTop = true
        }
    }

    // Shown only when the dropdown is tapped while filters exist; both confirm and cancel reset
    // it, and confirm then opens the picker.
    var isDialogVisible by remember { mutableStateOf(false) }

    // Changing the city while filters are set needs a confirmation first
    ConfirmDialog(
        visible = isDialogVisible,
        iconResId = R.drawable.ic_dialog_warning,
        titleResId = R.string.finder_change_city_dialog_title,
        messageResId = R.string.finder_change_city_dialog_message,
        messageColorRes = R.string.dialog_continue,
        onConfirm = {
            isDialogVisible = false
            onCityDropDownClick()
        },
        onCancel = {
            isDialogVisible = false
        }
    )

    // These two values double as the second dialog's visibility: it shows while either is
    // non-null, and clearing a value is what hides it.
    var pendingSessionDate by remember { mutableStateOf<SessionDate?>(null) }
    var pendingDuration by remember { mutableStateOf<SessionDuration?>(null) }

    ConfirmDialog(
        visible = (pendingSessionDate != null || pendingDuration != null),
        iconResId = R.drawable.ic_dialog_warning,
        titleResId = when (pendingDuration != null) {
            // The dialog texts are chosen by whether a time-period change is pending; otherwise
            // they describe a date change.
            true -> R.string.finder_change_duration_dialog_title
            false -> R.string.finder_change_date_dialog_title
        },
        messageResId = when (pendingDuration != null) {
            true -> R.string.finder_change_duration_dialog_message
            false -> R.string.finder_change_date_dialog_message
        },
        messageColorRes = R.string.dialog_continue,
        onConfirm = {
            if (pendingSessionDate != null) {
                // The !! follows the null check just above; the value is sent before being
                // cleared, because clearing it is what closes the dialog.
                viewModel.onEvent(FinderAction.SelectSession(pendingSessionDate!!))
                pendingSessionDate = null
            } else if (pendingDuration != null) {
                // Reached only when no date is pending, so a pending date is always applied before
                // a pending time period.
                viewModel.onEvent(FinderAction.SelectTime(pendingDuration!!))
                pendingDuration = null
            }
        },
        onCancel = {
            pendingSessionDate = null
            pendingDuration = null
        }
    )

    // Result screen return: the returned filters replace the current selection as a whole, then
    // the ShowTimes tab is selected.
    resultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Value -> {
                viewModel.onEvent(FinderAction.SetFilters(result.value.filters))
                viewModel.onEvent(FinderAction.SelectTab(FinderTab.ShowTimes))
            }
            else -> {}
        }
    }


    searchRecipient.onNavResult { result ->
        when(result) {
            is NavResult.Value -> {
                // The search screen returns one filter item, which is added, recorded in recent
                // searches and used to pick the tab.
                val filter = result.value.filter
                // shouldFetchFilterData is true only on this path; filters toggled in the tabs
                // below use AddFilter's default.
                viewModel.onEvent(FinderAction.AddFilter(filter, shouldFetchFilterData = true))
                viewModel.onEvent(FinderAction.AddRecentlySearched(filter.id, filter.type.toRecentSearchType()))
                // The tab is derived from the filter's own type, so a picked item lands the user
                // on the tab for that kind of filter.
                viewModel.onEvent(FinderAction.SelectTab(filter.type.toFinderTab()))
            }
            else -> {}
        }
    }

    // Keyed on the view model, so collection restarts only if the instance changes. Only Failure
    // events become error snackbars; any other screen event is dropped.
    LaunchedEffect(viewModel) {
        viewModel.screenEvents.collectLatest { event ->
            if (event is FinderLoadResult.Failure) {
                SnackbarManager.showError(event.error)
            }
        }
    }

    // The floating button exists only once sessions are loaded, and it reflects the live result
    // count.
    Scaffold(
        floatingActionButton = {
            if (finderState.sessions.isNotEmpty()) {
                val showTimeCount = finderState.totalResultCount
                // Loading while the count is being fetched, Disabled at zero, Idle otherwise.
                // Example: count 12 and not fetching gives Idle with text ending in "(12)"; count
                // 0 gives Disabled.
                val buttonState = when (finderState.isFetchingResultCount) {
                    true -> PrimaryButtonState.Loading
                    else -> when (showTimeCount == 0) {
                        true -> PrimaryButtonState.Disabled
                        false -> PrimaryButtonState.Idle
                    }
                }
                // The count is appended outside the string resource, so a resource reading "Show
                // results" with 12 matches becomes "Show results (12)".
                val buttonText = stringResource(id = R.string.finder_show_results) + " ($showTimeCount)"
                // Resolved here because stringResource is composable and cannot be called inside
                // the onClick lambda.
                val noResultMessage = stringResource(R.string.finder_no_results_message)
                PrimaryButtonComponent(
                    text = buttonText,
                    onClick = {
                        if (showTimeCount == 0) {
                            // The click handler still checks for zero and shows an info snackbar
                            // instead of navigating.
                            SnackbarManager.showMessage(
                                SnackbarMessage(
                                    message = noResultMessage,
                                    icon = R.drawable.ic_snackbar_info,
                                    type = SnackbarType.Default
                                )
                            )
                        } else {
                            // Navigates with the city id, the selected session's date, the time
                            // period and the filters as an array; preferredCity and
                            // selectedSession are read with !!, so both are expected to be set
                            // once sessions are non-empty.
                            navigator.navigate(
                                FinderResultScreenDestination.buildRoute(
                                    preferredCity!!.id,
                                    finderState.selectedSession!!.date,
                                    finderState.selectedTime,
                                    finderState.selectedFilters.toTypedArray()
                                )
                            )
                        }
                    },
                    modifier = Modifier
                        .analyticsTag("finder", "show_result", ComponentType.Button)
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    state = buttonState
                )
            }
        },
        floatingActionButtonPosition = FabPosition.Center
    ) {
        // Used as the prefix for test tags on the dropdown, filter section and show-times tab.
        val screenName = "finder"
        Column(
            modifier = Modifier.fillMaxSize()
        ) {

            // Branch order sets priority: an error wins over loading, and loading wins over
            // content. With no error, no loading and no sessions, the column stays empty.
            when {
                finderState.fetchingSessionsError != null -> {
                    // weight(1f) makes the error view fill the height left in the column.
                    ErrorViewComponent(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        error = finderState.fetchingSessionsError,
                        onRetry = {
                            viewModel.onEvent(FinderAction.Close)
                        }
                    )
                }
                finderState.isFetchingSessions -> {
                    LoaderViewComponent(
                        Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    )
                }
                finderState.sessions.isNotEmpty() -> {
                    // The dropdown shows the current city through a lambda, so it reads the latest
                    // value when it draws.
                    SelectCityDropDownComponent(
                        selectedCity = { preferredCity },
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        testTagPrefix = screenName,
                        onTap = {
                            if (finderState.selectedFilters.isNotEmpty()) {
                                // With filters selected, tapping only opens the confirmation
                                // dialog; the picker opens after confirm.
                                isDialogVisible = true
                            } else {
                                onCityDropDownClick()
                            }
                        }
                    )
                    VerticalSpacer(24.dp)
                    // The label combines the formatted session date with the time-period text;
                    // selectedSession is read with !!, so this branch expects a session to be
                    // selected whenever sessions is non-empty.
                    val filterText = stringResource(
                        R.string.finder_selected_date_duration,
                        DateFormatter.formatDate(finderState.selectedSession!!.date.toLocalDate()),
                        finderState.selectedTime.toDisplayText(context)
                    )
                    // Clear all resets every filter and then returns to the ShowTimes tab,
                    // mirroring the result screen's return path.
                    FilterSection(
                        filterItems = { finderState.selectedFilters },
                        label = filterText,
                        screenName = screenName,
                        onClearAll = {
                            viewModel.onEvent(FinderAction.ResetFilters)
                            viewModel.onEvent(FinderAction.SelectTab(FinderTab.ShowTimes))
                        },
                        trailingIcon = {
                            Icon(
                                painter = painterResource(R.drawable.ic_search),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 16.dp)
                                    .clickable {
                                        // The search screen gets the same city, date, time period
                                        // and filters as the result screen; its answer comes back
                                        // through searchRecipient above.
                                        navigator.navigate(
                                            FinderSearchScreenDestination.createRoute(
                                                preferredCity!!.id,
                                                finderState.selectedSession!!.date,
                                                finderState.selectedTime,
                                                finderState.selectedFilters.toTypedArray()
                                            )
                                        )
                                    }
                            )
                        },
                        onRemoveFilter = { item ->
                            viewModel.onEvent(FinderAction.RemoveFilter(item))
                        }
                    )
                    // Thin divider separating the filter section from the tab row below.
                    Divider(
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                        color = DividerColor
                    )
                    VerticalSpacer(4.dp)
                    // Tab titles carry the number of matching filters when there are any
                    val tabs = FinderTab.values().map { tab ->
                        var title = tab.title(context)
                        when (tab) {
                            FinderTab.AllMovies -> {
                                val films = finderState.selectedFilters.filmFilters()
                                if (films.isNotEmpty()) title = "$title (${films.size})"
                            }
                            FinderTab.Cinemas -> {
                                val cinemas = finderState.selectedFilters.cinemaFilters()
                                if (cinemas.isNotEmpty()) title = "$title (${cinemas.size})"
                            }
                            FinderTab.Experiences -> {
                                val experiences = finderState.selectedFilters.experienceFilters()
                                if (experiences.isNotEmpty()) title = "$title (${experiences.size})"
                            }
                            else -> {}
                        }
                        // Tabs are listed in FinderTab.values() order, so a tab's position in this
                        // list is its enum ordinal.
                        TabItem(title)
                    }
                    // The highlight uses selectedTab.index and taps map back through
                    // FinderTab.fromIndex, so both must agree with the values() order used to
                    // build the list.
                    TabRowComponent(
                        tabs = tabs,
                        selectedTabIndex = finderState.selectedTab.index,
                        tabRowType = TabRowType.Scrollable,
                        onTabSelected = { index ->
                            viewModel.onEvent(FinderAction.SelectTab(FinderTab.fromIndex(index)))
                        }
                    )
                    // weight(1f) gives the tab content the height left under the tab row.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    ) {
                        // Animates between tab bodies whenever selectedTab changes; each branch
                        // reads finderState at the time it composes.
                        AnimatedContent(
                            targetState = finderState.selectedTab,
                            label = "AnimatedContent"
                        ) { tab ->
                            when (tab) {
                                FinderTab.ShowTimes -> {
                                    // Sessions and the selected session are passed as lambdas, and
                                    // the bottom padding of 80dp leaves room for the floating
                                    // button.
                                    showTimeTab(
                                        sessions = { finderState.sessions },
                                        screenName = screenName,
                                        selectedSession = { finderState.selectedSession!! },
                                        selectedTimeDuration = finderState.selectedTime,
                                        contentPadding = PaddingValues(bottom = 80.dp),
                                        onTimeDurationSelected = { duration ->
                                            if (finderState.selectedFilters.isNotEmpty()) {
                                                // With filters set, the chosen period waits in
                                                // pendingDuration, which opens the confirmation
                                                // dialog; without filters it is applied at once.
                                                pendingDuration = duration
                                            } else {
                                                viewModel.onEvent(FinderAction.SelectTime(duration))
                                            }
                                        },
                                        onSessionDateSelected = { sessionDate ->
                                            if (finderState.selectedFilters.isNotEmpty()) {
                                                // Same rule for dates: with filters set, the date
                                                // waits in pendingSessionDate until the user
                                                // confirms.
                                                pendingSessionDate = sessionDate
                                            } else {
                                                viewModel.onEvent(FinderAction.SelectSession(sessionDate))
                                            }
                                        }
                                    )
                                }
                                // The film tab's checked state comes from the ids of the current
                                // film filters, not from the film list itself.
                                FinderTab.AllMovies -> {
                                    FinderFilmsTab(
                                        state = FinderFilmsTabState(
                                            finderState.films,
                                            finderState.selectedFilters.filmFilters().map { it.id },
                                            finderState.isFetchingFilms,
                                            finderState.fetchingFilmsError
                                        ),
                                        onFilmSelectChange = { film, isSelected ->
                                            if (film.filterIsDisabled) {
                                                // A disabled film cannot be toggled; tapping it only
                                                // shows an info snackbar.
                                                onDisableFilterClicked(context, coroutineScope)
                                            } else {
                                                // The filter item is built from the film's id and
                                                // title with the Film type, and the same shape is
                                                // sent for both adding and removing.
                                                val filterItem = FilterDataItem(film.id, film.title, FilterDataType.Film)
                                                if (isSelected) {
                                                    viewModel.onEvent(FinderAction.AddFilter(filterItem))
                                                } else {
                                                    viewModel.onEvent(FinderAction.RemoveFilter(filterItem))
                                                }
                                            }
                                        },
                                        contentPadding = PaddingValues(top = 20.dp, bottom = 80.dp),
                                        onErrorActionClick = {
                                            viewModel.onEvent(FinderAction.Dismiss)
                                        }
                                    )
                                }
                                // Experiences follow the same select, deselect and disabled rules
                                // as films, using each experience's name as the filter label.
                                FinderTab.Experiences -> {
                                    FinderExperiencesTab(
                                        state = FinderExperiencesTabState(
                                            finderState.experiences,
                                            finderState.selectedFilters.experienceFilters().map { it.id },
                                            finderState.isFetchingExperiences,
                                            finderState.fetchingExperiencesError
                                        ),
                                        contentPadding = PaddingValues(20.dp, 20.dp, 20.dp, 80.dp),
                                        onErrorActionClick = {
                                            viewModel.onEvent(FinderAction.Apply)
                                        },
                                        onExperienceSeeImages = { experience ->
                                            rootNavController.destinationsNavigator.navigate(
                                                ExperienceGalleryImagesDestination.createRoute(experience.toExperienceArgs())
                                            )
                                        },
                                        onExperienceSelectChange = { experience, isSelected ->
                                            if (experience.filterIsDisabled) {
                                                // Disabled experiences show the same info snackbar
                                                // and are never added or removed.
                                                onDisableFilterClicked(context, coroutineScope)
                                            } else {
                                                val filterItem = FilterDataItem(
                                                    experience.id,
                                                    experience.name,
                                                    FilterDataType.Experience
                                                )
                                                if (isSelected) {
                                                    viewModel.onEvent(FinderAction.AddFilter(filterItem))
                                                } else {
                                                    viewModel.onEvent(FinderAction.RemoveFilter(filterItem))
                                                }
                                            }
                                        }
                                    )
                                }
                                // Cinemas use the same pattern, with the cinema's name as the
                                // label and the Cinema filter type.
                                FinderTab.Cinemas -> {
                                    FinderCinemasTab(
                                        state = FinderCinemasTabState(
                                            finderState.cinemas,
                                            finderState.selectedFilters.cinemaFilters().map { it.id },
                                            finderState.isFetchingCinemas,
                                            finderState.fetchingCinemasError
                                        ),
                                        contentPadding = PaddingValues(20.dp, 20.dp, 20.dp, 80.dp),
                                        onErrorActionClick = {
                                            viewModel.onEvent(FinderAction.Back)
                                        },
                                        onCinemaSelectChange = { cinema, isSelected ->
                                            if (cinema.filterIsDisabled) {
                                                // Disabled cinemas show the info snackbar instead of
                                                // changing the filter list.
                                                onDisableFilterClicked(context, coroutineScope)
                                            } else {
                                                val filterItem = FilterDataItem(cinema.id, cinema.name, FilterDataType.Cinema)
                                                if (isSelected) {
                                                    viewModel.onEvent(FinderAction.AddFilter(filterItem))
                                                } else {
                                                    viewModel.onEvent(FinderAction.RemoveFilter(filterItem))
                                                }
                                            }
                                        }
                                    )
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the disabled-filter info snackbar. The message is resolved from the context right away,
 * before the coroutine starts, and the snackbar call runs in a coroutine launched on the scope
 * taken from the screen.
 */
private fun onDisableFilterClicked(
    context: Context,
    coroutineScope: CoroutineScope
) {
    val message = context.getString(R.string.finder_screen_disabled_filter_msg)
    coroutineScope.launch {
        SnackbarManager.showMessage(
            SnackbarMessage(
                message = message,
                icon = R.drawable.ic_snackbar_info,
                type = SnackbarType.Default
            )
        )
    }
}
