/*
 * Builds the detail page for one experience as a Compose screen. A Scaffold holds a title bar that
 * navigates back. Its body is a pull-to-refresh Box that switches on the view model's state flow
 * between a full-screen loader, an error view with retry, and a scrolling column. The column shows
 * the cover image, an expandable description, an optional specialties carousel and an optional
 * films row. The view model's isLoading flow drives both the pull gesture's refreshing flag and
 * the indicator, and Failure events from screenEvents are shown as snackbar errors.
 */
package app.experience_details

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.selmeto.commonui.R
import com.selmeto.commonui.core.utils.ElementType
import com.selmeto.commonui.core.utils.LoadResult
import presentation.components.ErrorViewComponent
import commonui.components.ExpandableTextComponent
import app.experience.model.Experience
import experience.components.ExperienceSpecialitiesCarousel
import presentation.components.LoaderViewComponent
import snackbar.SnackbarManager
import presentation.components.TextOnlyTopAppBarComponent
import presentation.components.TopFilmsComponent
import commonui.components.VerticalSpacer
import app.destinations.FilmDetailsDestination
import app.destinations.NowShowingFilmsScreenDestination
import ui.ext.testTag as screenElementTag
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.theme.ThemeShapes
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Draws the experience cover in a 16:9 frame after 20dp horizontal and 16dp vertical padding. The
 * experience is passed as a lambda and invoked during composition to read its cover. One
 * placeholder painter stands in while the image loads, when it fails and when the model is null,
 * so all three cases look the same.
 */
@Composable
fun ExperienceDetailsHeader(
    screenName: String,
    experience: () -> Experience,
) {
    val placeholder = painterResource(R.drawable.image_placeholder)
    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 16.dp)
            .fillMaxWidth()
            .aspectRatio(16f / 9f),
        contentAlignment = Alignment.Center,
    ) {
        // matchParentSize fits the image to the Box without taking part in the Box's measurement,
        // so the aspect ratio alone sets the size. Crop fills the frame and trims any overflow
        // instead of letterboxing.
        AsyncImage(
            model = experience().cover,
            contentDescription = stringResource(R.string.large_lw_content_description),
            modifier = Modifier
                .matchParentSize()
                .clip(ThemeShapes.imageShape)
                .screenElementTag(screenName, "cover", ElementType.Image),
            placeholder = placeholder,
            error = placeholder,
            fallback = placeholder,
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * The experienceId and cityId arguments feed both the default view model and the "see all" route.
 * The name argument is used as the bar title and as the suffix of the films row title.
 */
@OptIn(ExperimentalMaterialApi::class)
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun ExperienceDetailsScreen(
    cityId: Int,
    name: String,
    experienceId: Int,
    viewModel: ExperienceDetailsViewModel = koinViewModel {
        // Koin resolves the view model with these ids wrapped in ExperienceDetailsViewModelArgs. A
        // caller that passes its own viewModel skips this resolution entirely.
        parametersOf(ExperienceDetailsViewModelArgs(experienceId = experienceId, cityId = cityId))
    },
    navController: DestinationsNavigator,
) {
    // The Scaffold's content padding is applied only inside the Data branch. The loader and the
    // error view ignore it.
    Scaffold(
        topBar = {
            Box(Modifier.background(Color.White)) {
                TextOnlyTopAppBarComponent(
                    title = name,
                    onBackClick = {
                        navController.navigateUp()
                    },
                )
            }
        },
    ) { paddingValues ->
        val state by viewModel.state.collectAsState()
        val isLoading by viewModel.isLoading.collectAsState()
        // A pull gesture reloads with showLoading = true, while the error view's retry relies on
        // the method's default argument.
        val pullRefreshState = rememberPullRefreshState(
            refreshing = isLoading,
            onRefresh = { viewModel.loadExperienceDetails(showLoading = true) },
        )

        // The constant key starts this collector once while the screen stays in composition, and
        // recomposition does not restart it. collectLatest cancels the handling of an earlier
        // event when a newer one arrives. Only Failure events reach the snackbar, and every other
        // event is ignored.
        LaunchedEffect(true) {
            viewModel.screenEvents.collectLatest { event ->
                if (event is LoadResult.Failure) {
                    SnackbarManager.showError(event.error)
                }
            }
        }

        // Used as the prefix for the test tags of the cover, the description and the films row.
        val screenName = "Experience_Details"
        Box(
            Modifier.pullRefresh(pullRefreshState),
        ) {
            // Reading the delegated state once into a local val lets each branch smart-cast it,
            // for example to use content.experience or content.error.
            when (val content = state) {
                is ExperienceDetailsState.Data -> {
                    val experience = content.experience
                    Column(
                        modifier = Modifier
                            .padding(paddingValues)
                            .verticalScroll(rememberScrollState()),
                    ) {
                        // The lambda returns the experience captured from this Data state.
                        ExperienceDetailsHeader(screenName) { experience }
                        Text(
                            text = stringResource(R.string.experience_description_title),
                            style = CustomTextStyle.getLargeBold().copy(color = ThemeColors.titleColor),
                            modifier = Modifier.padding(horizontal = 20.dp),
                        )
                        VerticalSpacer(8.dp)

                        // The description starts collapsed to three lines.
                        ExpandableTextComponent(
                            text = experience.description,
                            modifier = Modifier
                                .padding(horizontal = 20.dp)
                                .screenElementTag(screenName, "about", ElementType.Text),
                            maxLines = 3,
                        )
                        VerticalSpacer(24.dp)

                        // Copying the list into a local val lets the null-or-empty check
                        // smart-cast it for the carousel call.
                        val specialties = experience.specialties
                        if (!specialties.isNullOrEmpty()) {
                            ExperienceSpecialitiesCarousel(
                                navController = navController,
                                specialities = specialties,
                            )
                        }
                        // This spacer is emitted even when the carousel is hidden, so the gap
                        // above the films row stays 24dp either way.
                        VerticalSpacer(24.dp)

                        // The films list is read straight from the property rather than a local
                        // val, so the lambda below needs !!. The lambda relies on this check
                        // having passed.
                        if (!experience.films.isNullOrEmpty()) {
                            // The row title is the experiences_films_title string with the
                            // screen's name appended. "See all" opens the now-showing list for
                            // cityId, with null as the second route argument and an array holding
                            // only this experienceId. Tapping a film opens its details by film.id.
                            TopFilmsComponent(
                                title = stringResource(R.string.experiences_films_title) + name,
                                seeAllText = stringResource(R.string.description_aboutFilm),
                                films = { experience.films!! },
                                onSeeAllClick = {
                                    navController.navigate(
                                        NowShowingFilmsScreenDestination.asRoute(
                                            cityId,
                                            null,
                                            intArrayOf(experienceId),
                                        ),
                                    )
                                },
                                testTagPrefix = screenName,
                                onFilmClick = { film ->
                                    navController.navigate(
                                        FilmDetailsDestination(film.id),
                                    )
                                },
                            )
                        }
                    }
                }
                is ExperienceDetailsState.Loading -> {
                    // Takes the whole Box while the first load runs.
                    LoaderViewComponent(
                        modifier = Modifier.fillMaxSize(),
                    )
                }
                is ExperienceDetailsState.Error<*> -> {
                    // The star projection matches an Error state of any type argument, and its
                    // error is handed to the view as it is.
                    ErrorViewComponent(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(horizontal = 32.dp),
                        error = content.error,
                        onRetry = {
                            viewModel.loadExperienceDetails()
                        },
                    )
                }
                else -> {
                }
            }

            // Drawn after the content inside the same Box, so it overlays the top center of
            // whichever branch is showing.
            PullRefreshIndicator(
                refreshing = isLoading,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = ThemeColors.accentColor,
            )
        }
    }
}
