package cinema.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import app.destinations.FilmDetailsDestination
import app.destinations.NowShowingFilmsScreenDestination
import app.resource.ResourceIdsMain as DrawableIds
import app.resource.ResourceIds
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.theme.ThemeShapes
import coil.compose.AsyncImage
import com.selmeto.commonui.core.utils.LoadResult
import com.selmeto.commonui.core.utils.TestTagType
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import commonui.components.ExpandableTextComponent
import commonui.components.HorizontalSpacer
import commonui.components.VerticalSpacer
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent
import presentation.components.TextOnlyTopAppBarComponent
import presentation.components.TopFilmsComponent
import snackbar.SnackbarManager
import ui.ext.testTag

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun CinemaDetailsScreen(
    navController: DestinationsNavigator,
    cinemaId: Int,
    cinemaName: String,
    cityId: Int,
    viewModel: CinemaDetailsViewModel = koinViewModel(parameters = { parametersOf(cinemaId) }),
) {
    val isLoading by viewModel.isLoading.collectAsState()
    // Pull-to-refresh reloads with silentLoading = true, while the error view's retry uses the
    // default. The indicator spins for as long as isLoading is true.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isLoading,
        onRefresh = { viewModel.loadCinemaDetails(showLoading = true) },
    )

    Scaffold(
        topBar = {
            Box(
                modifier = Modifier.background(Color.White),
                contentAlignment = Alignment.TopStart,
            ) {
                TextOnlyTopAppBarComponent(
                    title = cinemaName,
                    onBackClick = { navController.navigateUp() },
                )
            }
        },
        content = { paddingValues ->
            val uiState by viewModel.state.collectAsState()
            val placeholder = painterResource(DrawableIds.imagePlaceholder)
            LaunchedEffect(true) {
                // collectLatest cancels the handling of an earlier event when a newer one arrives.
                // Only Failure results reach the snackbar; other results are ignored here. The
                // effect is keyed on a constant, so it starts once each time this content enters
                // composition.
                viewModel.screenEvents.collectLatest {
                    if (it is LoadResult.Failure) {
                        SnackbarManager.showError(it.error)
                    }
                }
            }

            when (uiState) {
                is CinemaDetailsState.Data -> {
                    // The explicit cast is needed because uiState is a delegated property, so the
                    // `is` check in `when` cannot smart-cast it.
                    val cinema = (uiState as CinemaDetailsState.Data).cinema
                    // Screen name used in the test tags of this screen's elements
                    val screenName = "cinema_details"
                    Box(
                        modifier = Modifier.pullRefresh(state = pullRefreshState),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Column(
                            modifier = Modifier.padding(paddingValues).verticalScroll(rememberScrollState()),
                        ) {
                            // The same placeholder covers loading, a failed load and a null cover
                            // URL. The cover is cropped to 16:9.
                            AsyncImage(
                                model = cinema.coverUrl,
                                contentDescription = stringResource(ResourceIds.cinemaCoverDescription),
                                modifier = Modifier
                                    .padding(horizontal = 20.dp)
                                    .fillMaxWidth()
                                    .aspectRatio(16f / 9f)
                                    .clip(ThemeShapes.imageShape)
                                    .testTag(screenName, "cover", TestTagType.Image),
                                placeholder = placeholder,
                                error = placeholder,
                                fallback = placeholder,
                                contentScale = ContentScale.Crop,
                            )
                            VerticalSpacer(16.dp)
                            Row(
                                modifier = Modifier.testTag(screenName, "address", TestTagType.Text),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Image(
                                    painter = painterResource(DrawableIds.addressIcon),
                                    contentDescription = stringResource(ResourceIds.addressIconDescription),
                                    modifier = Modifier.padding(start = 20.dp),
                                )
                                HorizontalSpacer(4.dp)
                                // A null address is shown as empty text, so the icon row is always
                                // laid out.
                                Text(
                                    text = cinema.address1.orEmpty(),
                                    style = CustomTextStyle.body.copy(color = ThemeColors.contentColor),
                                )
                            }
                            VerticalSpacer(18.dp)
                            Text(
                                text = stringResource(ResourceIds.aboutTitle),
                                modifier = Modifier.padding(horizontal = 20.dp),
                                style = CustomTextStyle.title.copy(color = ThemeColors.titleColor),
                            )
                            VerticalSpacer(8.dp)
                            // The description starts collapsed to three lines.
                            ExpandableTextComponent(
                                text = cinema.description.orEmpty(),
                                modifier = Modifier
                                    .padding(horizontal = 20.dp)
                                    .testTag(screenName, "about", TestTagType.Text),
                                maxLines = 3,
                            )
                            VerticalSpacer(32.dp)
                            // The experiences carousel is left out when the list is null or empty.
                            // That check is what keeps the `!!` below from throwing.
                            when (cinema.experiences.isNullOrEmpty()) {
                                true -> Unit
                                false -> {
                                    CinemaExperiencesCarousel(
                                        navController = navController,
                                        experiences = cinema.experiences!!,
                                        cityId = cityId,
                                        tagPrefix = screenName
                                    )
                                }
                            }
                            VerticalSpacer(32.dp)
                            // The coordinates block is hidden unless both latitude and longitude
                            // are present. The 0.0 defaults below are there only to satisfy the
                            // non-null parameters.
                            if (cinema.lat != null && cinema.long != null) {
                                CinemaAddress(
                                    address = cinema.address2.orEmpty(),
                                    lat = cinema.lat ?: 0.0,
                                    lng = cinema.long ?: 0.0,
                                    testTag = screenName
                                )
                            }
                            VerticalSpacer(16.dp)

                            // Returning from the Column lambda skips everything below it, so the
                            // films section must stay the last item. With no films, the see-all
                            // and film-click routes are never built.
                            if (cinema.films.isNullOrEmpty()) return@Column

                            TopFilmsComponent(
                                title = stringResource(ResourceIds.filmsTitle),
                                seeAllText = stringResource(ResourceIds.filmsSubtitle),
                                films = { cinema.films!! },
                                onSeeAllClick = {
                                    navController.navigate(
                                        NowShowingFilmsScreenDestination.asRoute(
                                            cityId = cityId,
                                            cinemaIds = listOf(cinemaId).toIntArray(),
                                            experienceIds = emptyList<Int>().toIntArray()
                                        )
                                    )
                                },
                                testTagPrefix = screenName,
                                onFilmClick = { film ->
                                    navController.navigate(
                                        FilmDetailsDestination(
                                            filmId = film.id,
                                            filters = listOf(cinemaId).toIntArray()
                                        )
                                    )
                                },
                            )
                        }
                        // The indicator is drawn after the Column inside the Box, so it overlays
                        // the top of the content. It exists only in the Data branch, so
                        // pull-to-refresh is unavailable while loading or showing an error.
                        PullRefreshIndicator(
                            refreshing = isLoading,
                            state = pullRefreshState,
                            modifier = Modifier.align(Alignment.TopCenter),
                            contentColor = ThemeColors.contentColor,
                        )
                    }
                }

                // Empty stands for the state before data arrives and fills the screen with the
                // loader.
                CinemaDetailsState.Empty -> {
                    LoaderViewComponent(modifier = Modifier.fillMaxSize())
                }

                is CinemaDetailsState.Error<*> -> {
                    // Retry calls loadCinemaDetails with its default arguments, unlike
                    // pull-to-refresh.
                    ErrorViewComponent(
                        modifier = Modifier.fillMaxHeight().padding(horizontal = 32.dp),
                        error = (uiState as CinemaDetailsState.Error<*>).error,
                        onRetry = { viewModel.loadCinemaDetails() },
                    )
                }

                else -> Unit
            }
        },
    )
}
