/*
 * Renders a film's detail screen with Jetpack Compose: a scrollable main view and a modal bottom
 * sheet holding the film's extended information. FilmDetailsScreen collects the view model's flows
 * into Compose State objects. Local composable functions (header, session dates, cinema lists,
 * coming-soon, error and success views) read those states through the small private accessors at
 * the end of the file. Results from the filter, offer and delete-offer destinations are passed
 * back into the view model. The success view stores the current Film in selectedFilm, which the
 * bottom sheet reads, so the sheet stays empty until details have loaded once.
 */
package app.filmdetails

import android.annotation.SuppressLint
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import bottomsheet.BaseBottomSheetComponent
import coil.compose.AsyncImage
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.selmeto.commonui.core.utils.DateFormatter
import com.selmeto.commonui.core.utils.TestTagType
import com.selmeto.presentation.common.FilmRunTimeAndRateComponent
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import presentation.components.BookMarkItem
import app.filter.ui.ClearAllFilterItem
import film_details.components.PersonItem
import components.DatesSelector
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import presentation.components.EmptyViewComponent
import presentation.components.ErrorViewComponent
import presentation.components.ExpandableView
import components.FilterChip
import film_details.components.GenreItem
import presentation.components.OfferBannerComponent
import components.LoadingView
import app.destinations.DeleteOfferDialogDestination
import app.destinations.GalteRioScreenDestination
import app.destinations.FilmOffersDestination
import app.destinations.VideoScreenDestination
import androidx.compose.ui.unit.sp
import ui.ext.addTestTag
import ui.ext.isShowingNow
import film_details.components.FilmCinemaItem
import filmviews.FilmDetailsTopBar
import film_details.components.FilmDetailsMoreInfoItem
import film_details.components.PlayVideoItem
import app.film.Film
import app.film.FilmDetails
import app.galterio.GalteRioScreenResult
import snackbar.SnackbarManager
import snackbar.SnackbarMessage
import snackbar.SnackbarType
import io.FilmOfferResult
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.commonui.models.FilterDataItem
import app.commonui.models.OfferInputModel
import app.commonui.models.OfferUIModel
import app.offer.ui.CheckFilmOfferErrorBanner
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.user.model.User
import state.ActionState
import state.ToggleState
import resources.R
import appstate.SessionDate
import sessionviews.CinemaSessionsView
import app.theme.AccentColor
import app.theme.AppTypography
import app.theme.ButtonColor
import app.theme.DefaultShape
import app.theme.DividerColor
import app.theme.SecondaryColor
import app.theme.TextPrimaryColor
import app.theme.TextSecondaryColor
import commonui.components.PrimaryButtonComponent
import commonui.components.PrimaryButtonState
import commonui.components.ExpandableTextComponent
import commonui.components.LoadingIndicator
import commonui.components.VerticalSpacer

/**
 * Chooses which offer banner to show. An applied offer takes precedence over the check state and
 * always shows the "applied" banner with a close icon. With no applied offer, an error state shows
 * a retry banner with 20dp side padding, and a success state shows the "available" banner only
 * when hasOffer is true. Idle, loading and any other state render nothing, leaving only the 24dp
 * top padding.
 */
@Composable
private fun FilmAvailableOfferBanner(
    offerState: OfferState,
    offer: OfferUIModel?,
    onOpenOffer: () -> Unit,
    onRetryOffer: () -> Unit,
    onCloseOfferError: () -> Unit,
) {
    Box(Modifier.padding(top = 24.dp)) {
        // offer is the offerUIModel of the applied offer input, so it is null whenever no offer
        // has been chosen.
        if (offer == null) {
            when (offerState) {
                is OfferState.Error<*> -> Box(Modifier.padding(horizontal = 20.dp)) {
                    // The retry callback is wired by the caller to checkFilmOffer for the selected
                    // session, so the check runs again only when a session is selected.
                    CheckFilmOfferErrorBanner(onClick = onRetryOffer)
                }
                OfferState.LoadingState -> {}
                OfferState.IdleState -> {}
                is OfferState.Success -> {
                    // The explicit == true comparison treats a null hasOffer the same as false, so
                    // no banner appears.
                    if (offerState.hasOffer == true) {
                        OfferBannerComponent(
                            title = stringResource(R.string.offer_available_title),
                            list = listOf(stringResource(R.string.offer_available_message)),
                            icon = { Icon(painterResource(R.drawable.ic_offer), contentDescription = null) },
                            titleStyle = AppTypography.labelBold.copy(color = AccentColor),
                            subtitleStyle = AppTypography.labelRegular.copy(color = SecondaryColor),
                            onClick = { onOpenOffer() },
                        )
                    }
                }
                else -> {}
            }
        } else {
            // A null title becomes an empty first line, so the list always has at least one entry.
            // The description is appended only when it is non-empty. For example, title "A" with
            // description "B" gives two lines: "A" and the offer_detail_format string filled with
            // "B".
            var messages = listOf(offer.title ?: "")
            if (!offer.description.isNullOrEmpty()) {
                messages = messages + stringResource(R.string.offer_detail_format, offer.description ?: "")
            }
            // The trailing close icon calls onCloseOfferError, which the caller wires to
            // viewModel.resetOfferInput. Tapping it therefore removes the applied offer.
            OfferBannerComponent(
                title = stringResource(R.string.offer_applied_title),
                list = messages,
                icon = { Icon(painterResource(R.drawable.ic_offer_applied), contentDescription = null) },
                titleStyle = AppTypography.subtitleBold.copy(color = AccentColor),
                subtitleStyle = AppTypography.labelRegular.copy(color = SecondaryColor),
                trailing = { Icon(Icons.Default.Close, contentDescription = null, modifier = Modifier.clickable { onCloseOfferError() }) },
            )
        }
    }
}

/**
 * Entry composable for the screen. filmId, filters and initialOffer are bundled into
 * FilmDetailsArgs and passed through Koin to the view model. filters defaults to an empty
 * IntArray. A non-empty filters array enables the "show more cinemas" option once the user has
 * cleared all filters. A non-null initialOffer hides the showtimes header row and filter button,
 * and shows a no-offer-cinemas message when the list is empty. The three result recipients deliver
 * the outcomes of the filter screen, the offer list and the delete-offer dialog.
 */
@OptIn(ExperimentalMaterialApi::class)
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun FilmDetailsScreen(
    filmId: Int,
    filters: IntArray = emptyList<Int>().toIntArray(),
    initialOffer: OfferInputModel? = null,
    viewModel: FilmDetailsViewModel = koinViewModel(
        parameters = { parametersOf(FilmDetailsArgs(filmId, filters, initialOffer)) },
    ),
    navigator: DestinationsNavigator,
    navController: NavHostController,
    filterResultRecipient: ResultRecipient<GalteRioScreenDestination, GalteRioScreenResult>,
    offerResultRecipient: ResultRecipient<FilmOffersDestination, FilmOfferResult>,
    shouldDeleteOfferResultRecipient: ResultRecipient<DeleteOfferDialogDestination, Boolean>,
) {
    val context = LocalContext.current
    val placeholder = painterResource(R.drawable.film_placeholder)
    // The string is resolved here, during composition, because it is later used inside a
    // coroutine, where stringResource cannot be called.
    val eventMessage = stringResource(R.string.details_event_message)
    // Each view-model flow becomes a Compose State. The accessor used to read a state shows its
    // type: this one holds GetFilmDetailsState, selectedDate holds SessionDate?, cinemasState
    // holds LoadState, showMoreCinemasState holds RefreshState, offerState holds OfferState,
    // selectedOffer holds OfferInputModel?, and reminderInfo holds User?.
    val filmDetailsState = viewModel.getSubmitState().collectAsState()
    val selectedDate = viewModel.getSelectedSessionState().collectAsState()
    val addReminderState = viewModel.getActionState().collectAsState()
    val removeReminderState = viewModel.getToggleState().collectAsState()
    val cinemasState = viewModel.getFilmDetailsState().collectAsState()
    val showMoreCinemasState = viewModel.getRefreshState().collectAsState()
    val offerState = viewModel.getOfferCheckState().collectAsState()
    val selectedFilters = viewModel.getFilteredCinemasState().collectAsState()
    val selectedOffer = viewModel.getOfferInputState().collectAsState()
    val reminderInfo = viewModel.getUserStateState().collectAsState()
    val systemUiController = rememberSystemUiController()
    // Height of the details content, measured on layout
    var contentHeight by remember { mutableStateOf(0) }
    // Screen width in dp, used to keep the reminder button between half and full screen width.
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // Vertical position of each cinema card, keyed by cinema id
    val cinemaPositions = remember { mutableMapOf<Int, Int>() }
    // Three status-bar presets: transparent with dark icons, opaque white with dark icons, and
    // transparent with light icons for when the dark header image sits behind the bar.
    val setDarkStatusBarIcons = { systemUiController.setStatusBarColor(Color.Transparent, darkIcons = true) }
    val setWhiteStatusBar = { systemUiController.setStatusBarColor(Color.White, darkIcons = true) }
    val setLightStatusBarIcons = { systemUiController.setStatusBarColor(Color.Transparent, darkIcons = false) }
    // Keyed on the view model, so it runs once per view-model instance. It switches to light icons
    // on entry and restores dark icons when the screen leaves composition.
    DisposableEffect(viewModel) {
        setLightStatusBarIcons()
        onDispose {
            setDarkStatusBarIcons()
        }
    }
    // With skipHalfExpanded, the sheet moves straight between hidden and fully expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    val scope = rememberCoroutineScope()
    // showSheet and hideSheet return the launched Job. Callers can then chain invokeOnCompletion
    // to act only after the sheet animation ends, as the trailer and "book now" actions do.
    val showSheet = { scope.launch { sheetState.show() } }
    val hideSheet = { scope.launch { sheetState.hide() } }
    val scrollState = rememberScrollState()
    // Scrolls the main column to its maximum offset, its bottom, where the dates and cinema
    // sessions are laid out.
    val scrollToSessions = { scope.launch { scrollState.animateScrollTo(scrollState.maxValue) } }
    // Holds the film last rendered by the success view. The bottom sheet reads it, so it must be
    // written before the sheet can show anything.
    val selectedFilm = remember { mutableStateOf<Film?>(null) }
    // Indices of expanded cards in the main cinema list, saved across recreation. It starts with
    // 0, so the first cinema opens expanded. Changes to the set are not observed by Compose: each
    // card's own MutableState triggers recomposition, and both must be updated together.
    val expandedCinemas = rememberSaveable { mutableSetOf(0) }
    // Same bookkeeping for the "show more" cinema list, except that it starts empty, so no extra
    // cinema opens expanded.
    val expandedShowMoreCinemas = rememberSaveable { mutableSetOf<Int>() }
    // Prefix passed to every addTestTag call and to child components on this screen.
    val screenName = "film_details"

    // Keyed on a constant, so the collector starts once for the composition's lifetime. Every
    // event shows the same success snackbar, whatever the event's content.
    LaunchedEffect(true) {
        viewModel.screenEvents.collectLatest {
            SnackbarManager.showSnackbar(SnackbarMessage(message = eventMessage, type = SnackbarType.Success))
        }
    }

    // When loading more cinemas fails, the error appears as a snackbar rather than inline. Keying
    // LaunchedEffect on the error shows each distinct error once, and later recompositions with
    // the same error do not repeat it.
    if (readShowMoreCinemasState(showMoreCinemasState) is RefreshState.RefreshErrorState<*>) {
        val error = (readShowMoreCinemasState(showMoreCinemasState) as RefreshState.RefreshErrorState<*>).error
        LaunchedEffect(error) {
            SnackbarManager.showError(error)
        }
    }

    // Cancelling the filter screen changes nothing. A returned value replaces the filter selection
    // through applyFilters.
    filterResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> {}
            is NavResult.Value -> viewModel.applyFilters(result.value.filters)
        }
    }

    offerResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> {}
            is NavResult.Value -> {
                // A result without an offer input leaves the current offer in place. Only a
                // non-null model is applied.
                if (result.value.offerInputModel != null) {
                    viewModel.setOfferInput(result.value.offerInputModel!!)
                }
            }
        }
    }

    shouldDeleteOfferResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> {}
            is NavResult.Value -> {
                // The dialog returns true only when deletion is confirmed. Only then is the
                // applied offer cleared.
                if (result.value) {
                    viewModel.resetOfferInput()
                }
            }
        }
    }

    // Builds the 16:9 hero area. The image sits at the back, with the play button centred, the
    // bookmark top-right, the "more info" button bottom-right and the title block bottom-left. The
    // placeholder painter covers the loading, error and null-model cases.
    @Composable
    fun headerSection(film: Film) {
        Box(Modifier.fillMaxWidth().aspectRatio(16f / 9f)) {
            AsyncImage(
                model = film.image,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF9CA5AE))
                    .aspectRatio(16f / 9f)
                    .addTestTag(screenName, "film_image", TestTagType.Image),
                placeholder = placeholder,
                error = placeholder,
                fallback = placeholder,
                contentScale = ContentScale.Crop,
            )
            // The play button appears only for a non-null, non-empty trailer URL.
            if (film.trailerUrl != null && film.trailerUrl!!.isNotEmpty()) {
                Box(Modifier.align(Alignment.Center).addTestTag(screenName, "trailer", TestTagType.Button)) {
                    PlayVideoItem(
                        onClick = {
                            hideSheet().invokeOnCompletion {
                                // Navigation runs after the sheet has finished hiding, so the
                                // video screen never opens while the sheet is still animating.
                                navigator.navigate(VideoScreenDestination.buildRoute(film.trailerUrl!!, film.title))
                            }
                        },
                    )
                }
            }
            // The bookmark badge is drawn only when the film carries a bookmark. The lambda
            // re-reads the property with !! at draw time.
            if (film.bookMark != null) {
                BookMarkItem(
                    bookMark = { film.bookMark!! },
                    textStyle = AppTypography.caption,
                    modifier = Modifier.align(Alignment.TopEnd).addTestTag(screenName, "bookmark", TestTagType.ListItem),
                )
            }
            // Opens the bottom sheet, which renders filmDetailsBottomSheetContent from
            // selectedFilm.
            Button(
                onClick = { showSheet() },
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(horizontal = 20.dp, vertical = 12.dp)
                    .addTestTag(screenName, "more_info", TestTagType.Button),
                shape = DefaultShape,
                colors = ButtonDefaults.buttonColors(backgroundColor = ButtonColor),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            ) {
                Text(stringResource(R.string.more_info))
            }
            // The 120dp end padding leaves horizontal room for the "more info" button anchored at
            // the bottom-right of the same box.
            Column(
                Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 20.dp, top = 12.dp, end = 120.dp, bottom = 12.dp),
            ) {
                // The title is capped at three lines with an ellipsis, so long titles cannot push
                // the block above the image.
                Text(
                    film.title,
                    modifier = Modifier.addTestTag(screenName, "film_name", TestTagType.Text),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = AppTypography.headline.copy(color = Color.White, lineHeight = 30.sp),
                )
                VerticalSpacer()
                FilmRunTimeAndRateComponent(film)
            }
        }
    }

    // Renders the "show more cinemas" area from the RefreshState. Idle shows a text button,
    // loading shows a centred spinner, and success lists the extra cinemas with their own
    // expansion set. Error and any other state render nothing here, because errors are reported
    // through the snackbar effect above.
    @Composable
    fun showMoreCinemasView(filmDetails: FilmDetails) {
        when (readShowMoreCinemasState(showMoreCinemasState)) {
            RefreshState.RefreshIdleState -> {
                // The button is offered only while no offer is applied. Clicking it asks the view
                // model to load cinemas with the flag true for the selected date.
                if (readOffer(selectedOffer) == null) {
                    TextButton(
                        onClick = {
                            viewModel.loadFilmCinemas(true, readSelectedSession(selectedDate)!!.date)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 8.dp)
                            .addTestTag(screenName, "show_more_cinemas_action", TestTagType.Button),
                    ) {
                        Text(stringResource(R.string.show_more_cinemas))
                    }
                }
            }
            RefreshState.RefreshLoadingState -> {
                Box(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 20.dp)) {
                    LoadingIndicator(24.dp, Modifier.align(Alignment.Center), SecondaryColor)
                }
            }
            is RefreshState.RefreshSuccessState -> {
                // The success payload may carry null data or a null cinema list. In that case
                // nothing is drawn.
                val cinemas = (readShowMoreCinemasState(showMoreCinemasState) as RefreshState.RefreshSuccessState).data?.cinemas
                if (cinemas != null) {
                    Column {
                        cinemas.mapIndexed { index, cinema ->
                            val expandedState = remember {
                                if (expandedShowMoreCinemas.contains(index)) {
                                    mutableStateOf(true)
                                } else {
                                    mutableStateOf(false)
                                }
                            }
                            ExpandableView(
                                content = {
                                    FilmCinemaItem(
                                        modifier = Modifier
                                            .padding(horizontal = 20.dp, vertical = 8.dp)
                                            .addTestTag(screenName, "film_cinema", TestTagType.ListItem),
                                        filmCinema = { cinema },
                                        isSelected = readShowMoreExpanded(expandedState),
                                        onClick = {
                                            if (expandedShowMoreCinemas.contains(index)) {
                                                expandedShowMoreCinemas.remove(index)
                                            } else {
                                                expandedShowMoreCinemas.add(index)
                                            }
                                            writeShowMoreExpanded(expandedState, !readShowMoreExpanded(expandedState))
                                        },
                                    )
                                },
                                expanded = readShowMoreExpanded(expandedState),
                                expandedContent = {
                                    CinemaSessionsView(
                                        filmCode = filmDetails.film.id,
                                        sessions = cinema.experiences,
                                        selectedOffer = readOffer(selectedOffer),
                                        navController = navController,
                                        onSessionClick = { session -> viewModel.selectSession(session) },
                                    )
                                },
                            )
                        }
                    }
                }
            }
            else -> {}
        }
    }

    // Declared on ColumnScope so children can use weight(1f) to fill the remaining height of the
    // scrolling column. A disabled date shows the no-sessions view. Otherwise the LoadState
    // decides between error, loading and the cinema list.
    @Composable
    fun ColumnScope.SessionDatesView(filmDetails: FilmDetails) {
        // The !! relies on the caller rendering this only after checking that a session is
        // selected.
        if (readSelectedSession(selectedDate)!!.isDisabled) {
            EmptyViewComponent(
                modifier = Modifier.weight(1f),
                icon = R.drawable.ic_empty_sessions,
                message = stringResource(R.string.no_sessions_available),
            )
        } else {
            when (readCinemasState(cinemasState)) {
                is LoadState.ErrorState<*> -> {
                    val error = (readCinemasState(cinemasState) as LoadState.ErrorState<*>).error
                    ErrorViewComponent(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                            .padding(horizontal = 16.dp)
                            .addTestTag(screenName, "error", TestTagType.Component),
                        error = error,
                        onRetry = { viewModel.setSelectedSession(readSelectedSession(selectedDate)) },
                    )
                }
                LoadState.IdleState -> {}
                LoadState.LoadingState -> {
                    LoadingView(Modifier.fillMaxWidth().weight(1f))
                }
                is LoadState.SuccessState -> {
                    // A success state with null data renders nothing, not even the offer banner.
                    val cinemasData = (readCinemasState(cinemasState) as LoadState.SuccessState).data
                    if (cinemasData != null) {
                        FilmAvailableOfferBanner(
                            offerState = readOfferState(offerState),
                            offer = readOffer(selectedOffer)?.offerUIModel,
                            onOpenOffer = {
                                navigator.navigate(
                                    FilmOffersDestination.createRoute(
                                        viewModel.getPreferredCityId(),
                                        filmId,
                                        readSelectedSession(selectedDate)?.date,
                                    ),
                                )
                            },
                            onRetryOffer = {
                                if (readSelectedSession(selectedDate) != null) {
                                    viewModel.checkFilmOffer(readSelectedSession(selectedDate)!!)
                                }
                            },
                            onCloseOfferError = { viewModel.resetOfferInput() },
                        )
                        // The showtimes title row and filter button appear only when the screen
                        // was opened without an initial offer.
                        if (!(initialOffer != null)) {
                            VerticalSpacer(24.dp)
                            Row(
                                Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    stringResource(R.string.movie_shows_title),
                                    modifier = Modifier.addTestTag(screenName, "movie_details_movies_show_title", TestTagType.Text),
                                    style = AppTypography.bodyBold.copy(color = TextPrimaryColor),
                                )
                                // The filter button is hidden while an offer is applied, so offers
                                // and filters are not combined from this screen.
                                if (readOffer(selectedOffer) == null) {
                                    Box(
                                        Modifier
                                            .clip(DefaultShape)
                                            .background(MaterialTheme.colors.surface, DefaultShape)
                                            .clickable {
                                                // Passes the current filter items as an array, so
                                                // the filter screen starts from the existing
                                                // selection. Its result returns through
                                                // filterResultRecipient.
                                                navigator.navigate(
                                                    GalteRioScreenDestination(
                                                        filmId,
                                                        readSelectedSession(selectedDate)!!.date,
                                                        readFilters(selectedFilters).toTypedArray(),
                                                    ),
                                                )
                                            }
                                            .addTestTag(screenName, "filter", TestTagType.Button),
                                    ) {
                                        Icon(
                                            painterResource(R.drawable.ic_filter),
                                            contentDescription = null,
                                            modifier = Modifier.padding(8.dp),
                                            tint = Color.White,
                                        )
                                    }
                                }
                            }
                            VerticalSpacer(16.dp)
                        }
                        // The chip row appears only when at least one filter is active. Its first
                        // item, "clear all", calls reloadCinemas, and each chip removes only its
                        // own filter.
                        if (readFilters(selectedFilters).isNotEmpty()) {
                            LazyRow(
                                modifier = Modifier.addTestTag(screenName, "filter_list", TestTagType.List),
                                contentPadding = PaddingValues(horizontal = 20.dp),
                                horizontalArrangement = Arrangement.spacedBy(12.dp),
                            ) {
                                item {
                                    ClearAllFilterItem(
                                        modifier = Modifier.addTestTag(screenName, "clear_filters", TestTagType.Button),
                                        onClick = { viewModel.reloadCinemas() },
                                    )
                                }
                                items(readFilters(selectedFilters)) { filter ->
                                    FilterChip(
                                        text = filter.title,
                                        modifier = Modifier.addTestTag(screenName, "filter", TestTagType.ListItem),
                                        onRemove = { viewModel.removeFilter(filter) },
                                    )
                                }
                            }
                            VerticalSpacer()
                            Divider(Modifier.padding(vertical = 8.dp), color = DividerColor)
                            VerticalSpacer()
                        }
                        // Each cinema is an expandable card whose expanded content lists its
                        // sessions. Expansion state follows the same saved-set pattern as the
                        // "show more" list.
                        if (cinemasData.cinemas.isNotEmpty()) {
                            Column {
                                cinemasData.cinemas.mapIndexed { index, cinema ->
                                    val expandedState = remember {
                                        if (expandedCinemas.contains(index)) {
                                            mutableStateOf(true)
                                        } else {
                                            mutableStateOf(false)
                                        }
                                    }
                                    // The value is read once here for the expanded parameter. The
                                    // click handler re-reads the state after toggling.
                                    val expanded = isExpanded(expandedState)
                                    ExpandableView(
                                        content = {
                                            FilmCinemaItem(
                                                modifier = Modifier
                                                    .padding(horizontal = 20.dp, vertical = 8.dp)
                                                    .addTestTag(screenName, "film_cinema", TestTagType.ListItem),
                                                filmCinema = { cinema },
                                                isSelected = isExpanded(expandedState),
                                                onClick = {
                                                    if (expandedCinemas.contains(index)) {
                                                        expandedCinemas.remove(index)
                                                    } else {
                                                        expandedCinemas.add(index)
                                                    }
                                                    val cinemaOffset = (cinemaPositions[cinema.id] ?: 0) - contentHeight
                                                    setExpanded(expandedState, !isExpanded(expandedState))
                                                    if (isExpanded(expandedState)) {
                                                        // The scroll runs only when the card has just been
                                                        // expanded. Collapsing leaves the scroll position
                                                        // unchanged.
                                                        scope.launch { scrollState.animateScrollTo(scrollState.value + cinemaOffset) }
                                                    }
                                                },
                                            )
                                        },
                                        modifier = Modifier.onGloballyPositioned { coordinates ->
                                            cinemaPositions[cinema.id] = coordinates.positionInRoot().y.dp.value.toInt()
                                        },
                                        expanded = expanded,
                                        expandedContent = {
                                            CinemaSessionsView(
                                                filmCode = filmDetails.film.id,
                                                sessions = cinema.experiences,
                                                selectedOffer = readOffer(selectedOffer),
                                                navController = navController,
                                                onSessionClick = { session -> viewModel.selectSession(session) },
                                            )
                                        },
                                    )
                                }
                            }
                            // Extra cinemas are offered below a non-empty list only when the
                            // screen started with filters and the user has since cleared all of
                            // them.
                            if (filters.isNotEmpty() && readFilters(selectedFilters).isEmpty()) {
                                showMoreCinemasView(filmDetails)
                            }
                        } else {
                            // With an initial offer, an empty list means no cinema honours that
                            // offer, so a dedicated message is shown. The "show more" area is then
                            // rendered under its own rules either way.
                            if ((initialOffer != null)) {
                                EmptyViewComponent(
                                    modifier = Modifier.fillMaxSize().weight(1f),
                                    icon = R.drawable.ic_empty_sessions,
                                    message = stringResource(R.string.no_offer_cinemas),
                                )
                            }
                            showMoreCinemasView(filmDetails)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    // Shown for films that are not playing yet: an illustration, a message and, when a user is
    // present, a reminder toggle. The button shows loading while adding a reminder is running or
    // removing one is loading. Its label and action follow film.hasReminder.
    @Composable
    fun ColumnScope.comingSoonView(film: Film) {
        Column(
            Modifier.fillMaxSize().weight(1f).padding(20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painterResource(R.drawable.ic_coming_soon),
                contentDescription = null,
                modifier = Modifier.addTestTag(screenName, "coming_soon", TestTagType.Image),
            )
            VerticalSpacer(44.dp)
            Text(
                stringResource(R.string.coming_soon_message),
                modifier = Modifier.addTestTag(screenName, "coming_soon_msg", TestTagType.Text),
                textAlign = TextAlign.Center,
                style = AppTypography.bodyRegular.copy(color = TextSecondaryColor),
            )
            VerticalSpacer(24.dp)
            // A null user hides the reminder button entirely.
            if (readWatchlistState(reminderInfo) != null) {
                val buttonState = if (
                    readReminderState(addReminderState) !is ActionState.ActionRunning &&
                    readReminderStatus(removeReminderState) !is ToggleState.ToggleLoading
                ) {
                    PrimaryButtonState.Idle
                } else {
                    PrimaryButtonState.Loading
                }
                PrimaryButtonComponent(
                    labelRes = if (film.hasReminder) R.string.remove_reminder else R.string.remind_me,
                    onClick = {
                        if (film.hasReminder) {
                            viewModel.removeReminder()
                        } else {
                            viewModel.remindMe()
                        }
                    },
                    modifier = Modifier
                        .addTestTag(screenName, "reminder_button", TestTagType.Button)
                        .widthIn((screenWidth * 0.5).dp, screenWidth.dp),
                    state = buttonState,
                )
            }
        }
    }

    // Shown when loading the details fails. It switches to dark status-bar icons because no dark
    // header image sits behind the bar. Retry restores light icons before reloading, ready for the
    // header to return.
    @Composable
    fun filmDetailsErrorView() {
        setDarkStatusBarIcons()
        // The cast holds because this view is called only from the Error branch of
        // filmDetailsScreenContent.
        val error = (readDetailsState(filmDetailsState) as GetFilmDetailsState.Error<*>).error
        ErrorViewComponent(
            modifier = Modifier.fillMaxHeight().padding(horizontal = 16.dp),
            error = error,
            onRetry = {
                setLightStatusBarIcons()
                viewModel.loadFilmDetails()
            },
        )
    }

    @Composable
    fun filmDetailsSuccessView() {
        // The cast holds because this view is called only from the Success branch. Null data
        // renders nothing.
        val filmDetails = (readDetailsState(filmDetailsState) as GetFilmDetailsState.Success).data
        if (filmDetails != null) {
            // Writes the film on every composition of the success view, so the bottom sheet always
            // shows the latest film. The !! read just below follows this write of a non-null
            // value.
            writeFilmDetails(selectedFilm, filmDetails.film)
            val film = readFilmDetails(selectedFilm)!!
            val sessionDates = filmDetails.sessionsDates
            // The outer box's height becomes contentHeight, the viewport used in the cinema scroll
            // calculation. The top bar is layered over the scrolling column in this box.
            Box(Modifier.onGloballyPositioned { coordinates -> contentHeight = coordinates.size.height }) {
                Column(Modifier.fillMaxSize().verticalScroll(scrollState)) {
                    headerSection(film)
                    // Films playing now get the date selector and sessions. Any other film gets
                    // the coming-soon view.
                    if (film.isShowingNow()) {
                        if (sessionDates.isEmpty()) {
                            EmptyViewComponent(
                                modifier = Modifier.weight(1f),
                                icon = R.drawable.ic_empty_sessions,
                                message = stringResource(R.string.no_sessions_available),
                            )
                        } else {
                            VerticalSpacer(16.dp)
                            DatesSelector(
                                dates = { sessionDates },
                                selectedDate = { readSelectedSession(selectedDate) },
                                screenName = screenName,
                                onDateSelected = { date ->
                                    viewModel.setSelectedSession(date)
                                    expandedCinemas.clear()
                                    expandedShowMoreCinemas.clear()
                                    expandedCinemas.add(0)
                                },
                            )
                            // This check guards every !! on the selected session in
                            // SessionDatesView and showMoreCinemasView.
                            if (readSelectedSession(selectedDate) != null) {
                                SessionDatesView(filmDetails)
                            }
                        }
                    } else if (!film.isShowingNow()) {
                        comingSoonView(film)
                    }
                }
                // The top bar observes the shared scroll state. When the header image scrolls out
                // of view, the status bar turns opaque white. When it returns, the bar goes back
                // to transparent with light icons.
                FilmDetailsTopBar(
                    title = film.title,
                    screenName = screenName,
                    shareUrl = film.shareLink,
                    onBackClick = { navigator.navigateUp() },
                    scrollState = scrollState,
                    onShareClick = {
                        val intent = Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, film.shareLink)
                            type = "text/plain"
                        }
                        context.startActivity(Intent.createChooser(intent, null))
                    },
                    onHeaderVisibilityChanged = { visible ->
                        if (visible) {
                            setLightStatusBarIcons()
                        } else {
                            setWhiteStatusBar()
                        }
                    },
                )
            }
        }
    }

    // Dispatches on the details state. Idle and any unlisted state render nothing, and loading
    // fills the screen with a loading view.
    @Composable
    fun filmDetailsScreenContent() {
        when (readDetailsState(filmDetailsState)) {
            is GetFilmDetailsState.Error<*> -> filmDetailsErrorView()
            GetFilmDetailsState.Idle -> {}
            GetFilmDetailsState.Loading -> LoadingView(Modifier.fillMaxSize())
            is GetFilmDetailsState.Success -> filmDetailsSuccessView()
            else -> {}
        }
    }

    // Content of the bottom sheet, built from selectedFilm. It renders nothing until the success
    // view has stored a film.
    @Composable
    fun filmDetailsBottomSheetContent() {
        val film = readFilmDetails(selectedFilm)
        if (film != null) {
            Scaffold(
                bottomBar = {
                    if (film.isShowingNow()) {
                        Divider(Modifier.padding(vertical = 8.dp))
                        PrimaryButtonComponent(
                            labelRes = R.string.book_now,
                            onClick = { hideSheet().invokeOnCompletion { scrollToSessions() } },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp, vertical = 8.dp)
                                .addTestTag(screenName, "book_now_button_title", TestTagType.Button),
                        )
                    }
                },
            ) { paddingValues ->
                VerticalSpacer(16.dp)
                Column(
                    Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(paddingValues)
                        .padding(bottom = (if (film.isShowingNow()) 90 else 0).dp),
                ) {
                    Text(
                        film.title,
                        modifier = Modifier.padding(horizontal = 20.dp).addTestTag(screenName, "more_info_film_name", TestTagType.Text),
                        style = AppTypography.headline.copy(color = TextPrimaryColor, lineHeight = 30.sp),
                    )
                    VerticalSpacer()
                    Row(
                        Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        FilmRunTimeAndRateComponent(film, color = TextSecondaryColor)
                        if (film.genres != null) {
                            // In right-to-left layouts the genre list is reversed before it is
                            // laid out in the flow row.
                            val genres = if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
                                film.genres!!.reversed()
                            } else {
                                film.genres!!
                            }
                            FlowRow(
                                modifier = Modifier.addTestTag(screenName, "more_info_genre", TestTagType.List),
                                mainAxisSize = SizeMode.Wrap,
                                mainAxisAlignment = MainAxisAlignment.Center,
                                mainAxisSpacing = 8.dp,
                                crossAxisSpacing = 8.dp,
                            ) {
                                genres.forEach { genre ->
                                    GenreItem(genre = { genre }, modifier = Modifier.addTestTag(screenName, "genre", TestTagType.ListItem))
                                }
                            }
                        }
                    }
                    VerticalSpacer(24.dp)
                    Text(
                        stringResource(R.string.synopsis),
                        modifier = Modifier.padding(horizontal = 20.dp).addTestTag(screenName, "movie_details_synopsis_title", TestTagType.Text),
                        style = AppTypography.subtitleBold.copy(color = TextPrimaryColor),
                    )
                    VerticalSpacer()
                    // The synopsis heading is always shown, but its text only for a non-null
                    // synopsis, collapsed to three lines.
                    if (film.synopsis != null) {
                        ExpandableTextComponent(
                            film.synopsis!!,
                            Modifier.padding(horizontal = 20.dp).addTestTag(screenName, "synopsis", TestTagType.Text),
                            maxLines = 3,
                        )
                    }
                    VerticalSpacer(24.dp)
                    Row(
                        Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // The release date is formatted as day/month/year. The subtitle and
                        // language items below show "-" when their value is null or empty.
                        FilmDetailsMoreInfoItem(
                            stringResource(R.string.release_date),
                            DateFormatter.formatDateTime(film.releaseDate, "dd/MM/yyyy"),
                            Modifier.addTestTag(screenName, "movie_details_release_date_title", TestTagType.Text),
                            Alignment.Start,
                        )
                        FilmDetailsMoreInfoItem(
                            stringResource(R.string.subtitle),
                            if (film.subTitle.isNullOrEmpty()) "-" else film.subTitle!!,
                            Modifier.addTestTag(screenName, "movie_details_subtitle_title", TestTagType.Text),
                            Alignment.CenterHorizontally,
                        )
                        FilmDetailsMoreInfoItem(
                            stringResource(R.string.movie_language),
                            if (film.movieLang.isNullOrEmpty()) "-" else film.movieLang!!,
                            Modifier.addTestTag(screenName, "movie_details_movie_language_title", TestTagType.Text),
                            Alignment.End,
                        )
                    }
                    // The director section, with its heading, appears only for a non-null,
                    // non-empty list. The cast section below follows the same rule.
                    if (film.directors != null && film.directors!!.isNotEmpty()) {
                        VerticalSpacer(32.dp)
                        Text(
                            stringResource(R.string.director),
                            modifier = Modifier.padding(horizontal = 20.dp).addTestTag(screenName, "movie_details_director_title", TestTagType.Text),
                            style = AppTypography.subtitleBold.copy(color = TextPrimaryColor),
                        )
                        VerticalSpacer()
                        LazyRow(
                            modifier = Modifier.addTestTag(screenName, "directors", TestTagType.List),
                            contentPadding = PaddingValues(start = 12.dp),
                        ) {
                            items(film.directors!!) { director ->
                                PersonItem(
                                    firstName = director.firstName,
                                    lastName = director.lastName,
                                    imageUrl = director.imageUrl,
                                    modifier = Modifier.addTestTag(screenName, "director", TestTagType.ListItem),
                                )
                            }
                        }
                    }
                    if (film.casts != null && film.casts!!.isNotEmpty()) {
                        VerticalSpacer(24.dp)
                        Text(
                            stringResource(R.string.cast),
                            modifier = Modifier.padding(horizontal = 20.dp).addTestTag(screenName, "movie_details_cast_title", TestTagType.Text),
                            style = AppTypography.subtitleBold.copy(color = TextPrimaryColor),
                        )
                        VerticalSpacer()
                        LazyRow(
                            modifier = Modifier.addTestTag(screenName, "casts", TestTagType.List),
                            contentPadding = PaddingValues(start = 12.dp),
                        ) {
                            items(film.casts!!) { castMember ->
                                PersonItem(
                                    firstName = castMember.firstName,
                                    lastName = castMember.lastName,
                                    imageUrl = castMember.imageUrl,
                                    modifier = Modifier.addTestTag(screenName, "cast_member", TestTagType.ListItem),
                                )
                            }
                        }
                    }
                    VerticalSpacer()
                }
            }
        }
    }

    // The sheet wrapper holds the main screen as its content and the film-info sheet as its sheet
    // body. Both share sheetState, so showSheet and hideSheet drive it.
    BaseBottomSheetComponent(
        state = sheetState,
        content = { filmDetailsScreenContent() },
    ) {
        filmDetailsBottomSheetContent()
    }
}

/**
 * Each accessor reads or writes a State's value. Reading inside a composable subscribes that
 * scope, so it recomposes when the value changes.
 */
private fun readDetailsState(state: State<GetFilmDetailsState>): GetFilmDetailsState = state.value
private fun readSelectedSession(state: State<SessionDate?>): SessionDate? = state.value
private fun readFilmDetails(state: MutableState<Film?>): Film? = state.value
private fun writeFilmDetails(state: MutableState<Film?>, value: Film?) {
    state.value = value
}
private fun readReminderState(state: State<ActionState>): ActionState = state.value
private fun readReminderStatus(state: State<ToggleState>): ToggleState = state.value
private fun readCinemasState(state: State<LoadState>): LoadState = state.value
private fun readShowMoreCinemasState(state: State<RefreshState>): RefreshState = state.value
private fun readOfferState(state: State<OfferState>): OfferState = state.value
/**
 * The filter state holds a MutableList, returned here as a read-only List for the chips and the
 * filter navigation.
 */
private fun readFilters(state: State<MutableList<FilterDataItem>>): List<FilterDataItem> = state.value
private fun readOffer(state: State<OfferInputModel?>): OfferInputModel? = state.value
private fun readWatchlistState(state: State<User?>): User? = state.value
/**
 * Read/write pair for the expansion state of the "show more" cards. The pair below does the same
 * for the main cinema list.
 */
private fun readShowMoreExpanded(state: MutableState<Boolean>): Boolean = state.value
private fun writeShowMoreExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
private fun isExpanded(state: MutableState<Boolean>): Boolean = state.value
private fun setExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
