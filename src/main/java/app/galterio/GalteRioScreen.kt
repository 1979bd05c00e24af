/*
 * Shows the cinema and experience filter choices for one film on one date and sends every
 * selection change back to the view model. The view model exposes five state flows (cinemas,
 * experiences, the state of the last filter change, the current selection and the city), and the
 * screen redraws from them. A checkbox toggle becomes a FilterDataItem passed to selectFilter or
 * removeFilter. When the filter-change state is a Success for one filter type, the other section
 * swaps its loaded list for the narrowed list carried by that state. While that state is
 * FilterLoading, toggles and chip removals are ignored and the footer buttons are disabled or
 * shown as loading, so no second change starts while one is in progress.
 */
package app.galterio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import state.FilterState
import app.commonui.models.FilterDataItem
import app.commonui.models.FilterDataType
import app.commonui.models.fromApiModel
import app.destinations.ExperienceGalleryImagesDestination
import app.filmdetails.filter.FilmFilterExperienceItem
import app.filter.ui.FilterCheckboxItem
import app.filter.ui.FilterFooterComponent
import app.filter.ui.FilterSectionComponent
import app.filter.ui.FilterSectionHeader
import app.resource.R
import snackbar.SnackbarManager
import snackbar.SnackbarMessage
import snackbar.SnackbarType
import app.theme.AppTheme
import app.theme.DividerColor
import app.theme.TextColor
import com.selmeto.commonui.core.utils.DateFormatter
import com.selmeto.commonui.core.utils.TestTagType
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import commonui.components.PrimaryButtonState
import commonui.components.VerticalSpacer
import java.time.LocalDateTime
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import presentation.components.ErrorViewComponent
import presentation.components.ExpandableView
import components.ImageTopAppBarComponent
import presentation.components.LoaderViewComponent
import ui.ext.testTag

/**
 * The filmId, date and initial selectedFilters are wrapped in GalteRioViewModelArgs for the
 * default Koin view model. Inside the body, the name selectedFilters is shadowed by the collected
 * flow, so every later use reads the view model's live selection and not this array parameter.
 */
@Composable
internal fun GalteRioScreen(
    filmId: Int,
    date: LocalDateTime,
    selectedFilters: Array<FilterDataItem> = emptyArray(),
    viewModel: GalteRioViewModel = koinViewModel {
        // Koin only uses these parameters when it creates the view model, so later changes to the
        // arguments do not reach an existing instance. The array is turned into a list because the
        // args type takes a List.
        parametersOf(GalteRioViewModelArgs(filmId, date, selectedFilters.toList()))
    },
    navigator: DestinationsNavigator,
    resultNavigator: ResultBackNavigator<GalteRioScreenResult>,
) {
    // Each collectAsState subscribes for as long as the screen is composed, and any new emission
    // recomposes the parts that read the value.
    val cinemasResult by viewModel.cinemasStateFlow.collectAsState()
    val experiencesResult by viewModel.experiencesStateFlow.collectAsState()
    // This is the state of the most recent filter change. It drives the error snackbar, the
    // narrowing of the opposite section, the ignoring of input while loading, and the footer
    // button states.
    val filterState by viewModel.applyStateFlow.collectAsState()
    val selectedFilters by viewModel.selectedFiltersFlow.collectAsState()
    val city by viewModel.cityFlow.collectAsState()
    // The context is captured here because the click callbacks below are not composable, so they
    // cannot call stringResource and use context.getString instead.
    val context = LocalContext.current

    if (filterState is FilterState.Error<*>) {
        // A local delegated property cannot be smart cast, so the type check above is repeated as
        // an explicit cast.
        val error = (filterState as FilterState.Error<*>).error
        // Keying on the error shows the snackbar once per distinct error instead of on every
        // recomposition, and a different error object restarts the effect.
        LaunchedEffect(error) {
            SnackbarManager.showError(error)
        }
    }

    Scaffold(
        topBar = {
            Box(modifier = Modifier.background(Color.White)) {
                // Back navigation only moves up the stack and returns no result, so a selection
                // made here is dropped unless the user leaves through the footer's show-results
                // button.
                ImageTopAppBarComponent(
                    onNavigationClick = {
                        navigator.navigateUp()
                    },
                )
            }
        },
    ) { paddingValues ->
        val screenName = "film_details_filter"

        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) {
            VerticalSpacer(16.dp)
            // Shows the current selection as removable items under a header that holds the
            // formatted date. The selection is passed as a lambda so the component reads the
            // latest value.
            FilterSectionComponent(
                { selectedFilters },
                stringResource(
                    R.string.film_details_filter_date,
                    DateFormatter.formatDateTime(date)
                ),
                screenName,
                onRemoveFilter = { item ->
                    // Selection changes are ignored while a filter change is in progress
                    if (filterState !is FilterState.FilterLoading) {
                        // Removing a chip goes through the same view model call as unchecking a
                        // box, so both paths update the one selection flow.
                        viewModel.removeFilter(item)
                    }
                },
            )
            VerticalSpacer()
            Divider(
                modifier = Modifier.padding(top = 8.dp),
                color = DividerColor,
            )

            // The weight takes all height left over after the header, so the footer added after
            // this column stays pinned at the bottom while the lists scroll.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                // Only Error, Loading and Success draw anything; any other cinema state falls to
                // the empty else branch and leaves the section blank.
                when (val state = cinemasResult) {
                    is CinemaResult.Error<*> -> {
                        // Retry reloads only the cinema list, so a failed cinema load does not
                        // affect the experience section below.
                        ErrorViewComponent(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            error = state.error,
                            onRetry = {
                                viewModel.loadCinemaFilters()
                            },
                        )
                    }

                    CinemaResult.Loading -> {
                        LoaderViewComponent(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                        )
                    }

                    is CinemaResult.Success -> {
                        val data = state.data
                        // A Success with null data draws nothing, not even the divider that
                        // normally separates the two sections.
                        if (data != null) {
                            // The expanded flag starts collapsed. Because it is remembered inside
                            // this branch, it resets to collapsed if the state leaves Success and
                            // comes back.
                            var cinemaExpanded by remember { mutableStateOf(false) }
                            // Example: after the user ticks an experience, a Success whose
                            // filterType is Experience and whose cinemas list is non-null replaces
                            // this list. After a cinema change (filterType Cinema), the loaded
                            // cinema list stays as it was, so the section the user just used does
                            // not shrink under their finger.
                            var cinemas = data
                            // A changed experience selection narrows the available cinemas
                            if (filterState is FilterState.Success) {
                                val changeState = filterState as FilterState.Success
                                if (changeState.filterType == FilterDataType.Experience && changeState.cinemas != null) {
                                    cinemas = changeState.cinemas
                                }
                            }
                            VerticalSpacer()
                            ExpandableView(
                                content = {
                                    FilterSectionHeader(
                                        R.drawable.ic_filter_cinema,
                                        R.string.filter_cinemas,
                                        Modifier.testTag(screenName, "cinema_items_header", TestTagType.Component),
                                        cinemaExpanded,
                                        { cinemaExpanded = !cinemaExpanded },
                                    )
                                },
                                expanded = cinemaExpanded,
                            ) {
                                Column(
                                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                                    verticalArrangement = Arrangement.spacedBy(16.dp),
                                ) {
                                    // A null city shows an empty line instead of hiding the text.
                                    Text(
                                        text = city?.name ?: "",
                                        modifier = Modifier.testTag(screenName, "city_name", TestTagType.Text),
                                        style = AppTheme.textStyle.copy(color = TextColor),
                                    )
                                    cinemas.forEach { cinema ->
                                        val isSelected = selectedFilters.any {
                                            it.type == FilterDataType.Cinema && it.id == cinema.id
                                        }
                                        FilterCheckboxItem(
                                            cinema.name,
                                            Modifier.testTag(screenName, "cinema_filter_item", TestTagType.ListItem),
                                            isSelected,
                                            cinema.filterIsDisabled,
                                            { checked ->
                                                if (filterState !is FilterState.FilterLoading) {
                                                    // Disabled cinemas still receive clicks, and this
                                                    // branch answers with a snackbar instead of changing
                                                    // the selection.
                                                    if (!cinema.filterIsDisabled) {
                                                        // The cinema's display name becomes the item title,
                                                        // and that title is what the selection component
                                                        // above shows.
                                                        val item =
                                                            FilterDataItem(
                                                                cinema.id,
                                                                cinema.name,
                                                                FilterDataType.Cinema
                                                            )
                                                        // Checking adds the item and unchecking removes it,
                                                        // so the checkbox's new value decides which view
                                                        // model call runs.
                                                        if (checked) viewModel.selectFilter(item)
                                                        else viewModel.removeFilter(item)
                                                    } else {
                                                        // The text is resolved now, through the captured
                                                        // context, at the moment of the click.
                                                        SnackbarManager.showSnackbar(
                                                            SnackbarMessage(
                                                                message = context.getString(R.string.filter_item_disabled),
                                                                icon = R.drawable.ic_filter_disabled,
                                                                type = SnackbarType.Default,
                                                            )
                                                        )
                                                    }
                                                }
                                            },
                                        )
                                    }
                                }
                            }
                            VerticalSpacer()
                            // The divider and spacers appear only when cinema data was drawn, so
                            // they separate the two sections only in that case.
                            Divider(
                                modifier = Modifier.padding(vertical = 8.dp),
                                color = DividerColor,
                            )
                            VerticalSpacer()
                        }
                    }

                    else -> {}
                }

                // Mirrors the cinema section. Unknown states draw nothing, and an error retries
                // only the experience load.
                when (val state = experiencesResult) {
                    is ExperienceResult.Error<*> -> {
                        ErrorViewComponent(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            error = state.error,
                            onRetry = {
                                viewModel.loadExperienceFilters()
                            },
                        )
                    }

                    ExperienceResult.Loading -> {
                        LoaderViewComponent(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                        )
                    }

                    is ExperienceResult.Success -> {
                        val data = state.data
                        if (data != null) {
                            // Like the cinema flag, this starts collapsed and is remembered only
                            // while the experience state stays in Success.
                            var experienceExpanded by remember { mutableStateOf(false) }
                            // Example: after a cinema toggle, a Success whose filterType is Cinema
                            // and whose experiences list is non-null narrows this list. After an
                            // experience toggle, the full loaded list stays.
                            var experiences = data
                            // A changed cinema selection narrows the available experiences
                            if (filterState is FilterState.Success) {
                                val changeState = filterState as FilterState.Success
                                if (changeState.filterType == FilterDataType.Cinema && changeState.experiences != null) {
                                    experiences = changeState.experiences
                                }
                            }
                            ExpandableView(
                                content = {
                                    FilterSectionHeader(
                                        R.drawable.ic_filter_experience,
                                        R.string.filter_experiences,
                                        Modifier.testTag(screenName, "experience_items_header", TestTagType.Component),
                                        experienceExpanded,
                                        { experienceExpanded = !experienceExpanded },
                                    )
                                },
                                expanded = experienceExpanded,
                            ) {
                                Column(
                                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                                    verticalArrangement = Arrangement.spacedBy(16.dp),
                                ) {
                                    experiences.forEach { experience ->
                                        val isSelected = selectedFilters.any {
                                            // Selection matching uses type and id together, the
                                            // same rule as for cinemas.
                                            it.type == FilterDataType.Experience && it.id == experience.id
                                        }
                                        FilmFilterExperienceItem(
                                            { experience },
                                            isSelected,
                                            Modifier.testTag(screenName, "experience_filter_item", TestTagType.ListItem),
                                            {
                                                // Tapping the experience's image opens its gallery,
                                                // converted with fromApiModel, and leaves the filter
                                                // selection unchanged.
                                                navigator.navigate(
                                                    ExperienceGalleryImagesDestination.createRoute(experience.fromApiModel())
                                                )
                                            },
                                            { checked ->
                                                if (filterState !is FilterState.FilterLoading) {
                                                    if (!experience.filterIsDisabled) {
                                                        // The title prefers uniqueName and falls back to
                                                        // name when uniqueName is null.
                                                        val item = FilterDataItem(
                                                            id = experience.id,
                                                            title = experience.uniqueName ?: experience.name,
                                                            type = FilterDataType.Experience
                                                        )
                                                        // The checked value chooses between adding and
                                                        // removing, exactly as in the cinema list.
                                                        if (checked) viewModel.selectFilter(item)
                                                        else viewModel.removeFilter(item)
                                                    } else {
                                                        SnackbarManager.showSnackbar(
                                                            SnackbarMessage(
                                                                message = context.getString(R.string.filter_item_disabled),
                                                                icon = R.drawable.ic_filter_disabled,
                                                                type = SnackbarType.Default,
                                                            )
                                                        )
                                                    }
                                                }
                                            },
                                        )
                                    }
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }

            // The footer is shown only while at least one filter is selected, so with nothing
            // selected there is no way to return a result.
            if (selectedFilters.isNotEmpty()) {
                // Reset asks the view model to reload the selection, and show results hands the
                // selection from the latest recomposition back to the previous screen.
                FilterFooterComponent(
                    screenName = screenName,
                    resetAllOnClick = {
                        viewModel.reloadSelectedFilters()
                    },
                    showResultOnClick = {
                        resultNavigator.navigateBack(
                            result = GalteRioScreenResult(selectedFilters)
                        )
                    },
                    resetAllState = if (filterState is FilterState.FilterLoading) {
                        // Reset is disabled while a filter change is running, which matches the
                        // input ignored in the lists above.
                        PrimaryButtonState.Disabled
                    } else {
                        PrimaryButtonState.Idle
                    },
                    showResultState = if (filterState is FilterState.FilterLoading) {
                        // The show-results button shows a loading state during a change instead of
                        // being disabled.
                        PrimaryButtonState.Loading
                    } else {
                        PrimaryButtonState.Idle
                    },
                )
            }
        }
    }
}
