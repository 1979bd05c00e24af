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
import androidx.compose.runtime.mutableStateOf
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
import com.selmeto.presentation.common.FilmMetadataRow
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import components.BookmarkView
import components.ClearFiltersChip
import components.CrewMemberItem
import components.DatesSelector
import components.EmptyStateView
import components.ErrorStateView
import components.ExpandableCard
import components.FilterChip
import components.GenreChip
import components.InfoBanner
import components.InfoBannerType
import components.LoadingView
import destinations.DeleteOfferDialogDestination
import app.destinations.GalteRioScreenDestination
import app.destinations.FilmOffersDestination
import app.destinations.VideoScreenDestination
import dimensions.scaledSp
import ui.ext.addTestTag
import extensions.bannerMessage
import extensions.isShowingNow
import extensions.showsDetail
import filmviews.CinemaHeader
import filmviews.FilmDetailsTopBar
import filmviews.FilmInfoItem
import filmviews.TrailerButton
import films.Film
import app.film.FilmDetails
import app.galterio.GalteRioScreenResult
import snackbar.MessageManager
import io.FilmOfferResult
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import model.FilterOption
import model.SelectedOffer
import model.toOffer
import offers.Offer
import offerviews.OfferCheckErrorView
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import reminders.ReminderInfo
import reminderstates.AddReminderState
import reminderstates.RemoveReminderState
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
import widgets.AppButton
import commonui.components.ButtonState
import widgets.ExpandableText
import commonui.components.LoadingIndicator
import widgets.SpacerVertical

/**
 * With no applied offer, only a successful check with hasOffer true shows the offer-available
 * banner; errors show a retry view, and loading or idle draw nothing. With an applied offer, the
 * applied banner replaces all of that.
 */
@Composable
private fun FilmAvailableOfferBanner(
    offerState: OfferState,
    offer: Offer?,
    onOpenOffer: () -> Unit,
    onRetryOffer: () -> Unit,
    onCloseOfferError: () -> Unit,
) {
    Box(Modifier.padding(top = 24.dp)) {
        if (offer == null) {
            when (offerState) {
                is OfferState.ErrorState -> Box(Modifier.padding(horizontal = 20.dp)) {
                    OfferCheckErrorView(onRetry = onRetryOffer)
                }
                OfferState.LoadingState -> {}
                OfferState.IdleState -> {}
                is OfferState.SuccessState -> {
                    // hasOffer is nullable, so both null and false show nothing.
                    if (offerState.hasOffer == true) {
                        InfoBanner(
                            title = stringResource(R.string.offer_available_title),
                            messages = listOf(stringResource(R.string.offer_available_message)),
                            icon = { Icon(painterResource(R.drawable.ic_offer), contentDescription = null) },
                            titleStyle = AppTypography.labelBold.copy(color = AccentColor),
                            messageStyle = AppTypography.labelRegular.copy(color = SecondaryColor),
                            type = InfoBannerType.Card,
                            onClick = { onOpenOffer() },
                        )
                    }
                }
                else -> {}
            }
        } else {
            // The detail line is added only when showsDetail is true; a null detail is formatted
            // as an empty string.
            var messages = listOf(offer.bannerMessage())
            if (offer.showsDetail()) {
                messages = messages + stringResource(R.string.offer_detail_format, offer.detail ?: "")
            }
            // Closing the applied banner calls onCloseOfferError, which the screen wires to
            // removing the offer.
            InfoBanner(
                title = stringResource(R.string.offer_applied_title),
                messages = messages,
                icon = { Icon(painterResource(R.drawable.ic_offer_applied), contentDescription = null) },
                titleStyle = AppTypography.subtitleBold.copy(color = AccentColor),
                messageStyle = AppTypography.labelRegular.copy(color = SecondaryColor),
                type = InfoBannerType.Card,
                onCloseClick = { onCloseOfferError() },
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun FilmDetailsScreen(
    filmId: Int,
    filters: IntArray = emptyList<Int>().toIntArray(),
    initialOffer: SelectedOffer? = null,
    viewModel: FilmDetailsViewModel = koinViewModel(
        parameters = { parametersOf(FilmDetailsNavArgs(filmId, filters, initialOffer)) },
    ),
    navigator: DestinationsNavigator,
    navController: NavHostController,
    filterResultRecipient: ResultRecipient<GalteRioScreenDestination, GalteRioScreenResult>,
    offerResultRecipient: ResultRecipient<FilmOffersDestination, FilmOfferResult>,
    shouldDeleteOfferResultRecipient: ResultRecipient<DeleteOfferDialogDestination, Boolean>,
) {
    val context = LocalContext.current
    val placeholder = painterResource(R.drawable.film_placeholder)
    // Resolved here because stringResource only works during composition, not inside the collector
    // coroutine.
    val eventMessage = stringResource(R.string.details_event_message)
    val filmDetailsState = viewModel.filmDetailsState.collectAsState()
    val selectedDate = viewModel.selectedDate.collectAsState()
    val addReminderState = viewModel.addReminderState.collectAsState()
    val removeReminderState = viewModel.removeReminderState.collectAsState()
    val cinemasState = viewModel.cinemasState.collectAsState()
    val showMoreCinemasState = viewModel.showMoreCinemasState.collectAsState()
    val offerState = viewModel.offerState.collectAsState()
    val selectedFilters = viewModel.selectedFilters.collectAsState()
    val selectedOffer = viewModel.selectedOffer.collectAsState()
    val reminderInfo = viewModel.reminderInfo.collectAsState()
    val systemUiController = rememberSystemUiController()
    // Height of the details content, measured on layout
    var contentHeight = 0
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // Vertical position of each cinema card, keyed by cinema id
    val cinemaPositions = mutableMapOf<Int, Int>()
    // Three status bar modes. Transparent with light icons while the header image is visible,
    // white with dark icons once it scrolls away, and transparent with dark icons on error and on
    // leaving.
    val setDarkStatusBarIcons = { systemUiController.setStatusBarColor(Color.Transparent, darkIcons = true) }
    val setWhiteStatusBar = { systemUiController.setStatusBarColor(Color.White, darkIcons = true) }
    val setLightStatusBarIcons = { systemUiController.setStatusBarColor(Color.Transparent, darkIcons = false) }
    // Light icons over the header image while the screen is shown; dark icons are restored when it
    // leaves composition.
    DisposableEffect(viewModel) {
        setLightStatusBarIcons()
        onDispose {
            setDarkStatusBarIcons()
        }
    }
    // With skipHalfExpanded the sheet moves straight between Hidden and Expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    val scope = rememberCoroutineScope()
    // show and hide return the launched Job so callers can chain work after the sheet animation
    // ends.
    val showSheet = { scope.launch { sheetState.show() } }
    val hideSheet = { scope.launch { sheetState.hide() } }
    val scrollState = rememberScrollState()
    // maxValue is the full scroll extent, so this lands on the last content, the sessions list.
    val scrollToSessions = { scope.launch { scrollState.animateScrollTo(scrollState.maxValue) } }
    val selectedFilm = remember { mutableStateOf<Film?>(null) }
    // Indices of expanded cinema cards, seeded with 0 so the first card starts open and kept
    // across recreation. It is a plain set, so changing it does not redraw. The per-card
    // mutableStateOf does that, and this set only seeds it.
    val expandedCinemas = rememberSaveable { mutableSetOf(0) }
    val expandedShowMoreCinemas = rememberSaveable { mutableSetOf<Int>() }
    val screenName = "film_details"

    // Runs once for the screen's lifetime. Every event shows the same fixed text, and the event's
    // own payload is not used.
    LaunchedEffect(true) {
        viewModel.messageEvents.collectLatest {
            MessageManager.showMessage(eventMessage)
        }
    }

    // Keyed on the error so each distinct show-more error is shown once, not again on every
    // recomposition that still sees the same error.
    if (readShowMoreCinemasState(showMoreCinemasState) is GetFilmCinemasShowMoreState.Error<*>) {
        val error = (readShowMoreCinemasState(showMoreCinemasState) as GetFilmCinemasShowMoreState.Error<*>).error
        LaunchedEffect(error) {
            MessageManager.showError(error)
        }
    }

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
                // Only a returned offer is applied; a result with no offer leaves the current
                // selection as it is.
                if (result.value.selectedOffer != null) {
                    viewModel.selectOffer(result.value.selectedOffer!!)
                }
            }
        }
    }

    shouldDeleteOfferResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> {}
            is NavResult.Value -> {
                // Only a true result removes the offer; false and cancel change nothing.
                if (result.value) {
                    viewModel.removeOffer()
                }
            }
        }
    }

    // 16:9 header. The grey background shows behind the image while it loads, and the placeholder
    // covers loading, error and a null model.
    @Composable
    fun headerSection(film: Film) {
        Box(Modifier.fillMaxWidth().aspectRatio(16f / 9f)) {
            AsyncImage(
                model = film.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF9CA5AE))
                    .aspectRatio(16f / 9f)
                    .addTestTag(screenName, "film_image", "image"),
                placeholder = placeholder,
                error = placeholder,
                fallback = placeholder,
                contentScale = ContentScale.Crop,
            )
            // The trailer button appears only when the URL is non-null and not empty.
            if (film.trailerUrl != null && film.trailerUrl!!.isNotEmpty()) {
                Box(Modifier.align(Alignment.Center).addTestTag(screenName, "trailer", "button")) {
                    TrailerButton(
                        onClick = {
                            hideSheet().invokeOnCompletion {
                                navigator.navigate(VideoScreenDestination.buildRoute(film.trailerUrl!!, film.name))
                            }
                        },
                    )
                }
            }
            if (film.bookmark != null) {
                BookmarkView(
                    data = { film.bookmark!! },
                    textStyle = AppTypography.caption,
                    modifier = Modifier.align(Alignment.TopEnd).addTestTag(screenName, "bookmark", "item"),
                )
            }
            Button(
                onClick = { showSheet() },
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(horizontal = 20.dp, vertical = 12.dp)
                    .addTestTag(screenName, "more_info", "button"),
                shape = DefaultShape,
                colors = ButtonDefaults.buttonColors(backgroundColor = ButtonColor),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            ) {
                Text(stringResource(R.string.more_info))
            }
            Column(
                Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 20.dp, top = 12.dp, end = 120.dp, bottom = 12.dp),
            ) {
                Text(
                    film.name,
                    modifier = Modifier.addTestTag(screenName, "film_name", "text"),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = AppTypography.headline.copy(color = Color.White, lineHeight = scaledSp(30)),
                )
                SpacerVertical()
                FilmMetadataRow(film)
            }
        }
    }

    @Composable
    fun showMoreCinemasView(filmDetails: FilmDetails) {
        when (readShowMoreCinemasState(showMoreCinemasState)) {
            GetFilmCinemasShowMoreState.Idle -> {
                // The show-more button is offered only when no offer is selected.
                if (readOffer(selectedOffer) == null) {
                    TextButton(
                        onClick = {
                            viewModel.loadCinemas(true, readSelectedSession(selectedDate)!!.date)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 8.dp)
                            .addTestTag(screenName, "show_more_cinemas_action", "button"),
                    ) {
                        Text(stringResource(R.string.show_more_cinemas))
                    }
                }
            }
            GetFilmCinemasShowMoreState.Loading -> {
                Box(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 20.dp)) {
                    LoadingIndicator(24.dp, Modifier.align(Alignment.Center), SecondaryColor)
                }
            }
            is GetFilmCinemasShowMoreState.Success -> {
                // Success data may be null; in that case nothing is drawn.
                val cinemas = (readShowMoreCinemasState(showMoreCinemasState) as GetFilmCinemasShowMoreState.Success).data?.cinemas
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
                            ExpandableCard(
                                header = {
                                    CinemaHeader(
                                        modifier = Modifier
                                            .padding(horizontal = 20.dp, vertical = 8.dp)
                                            .addTestTag(screenName, "film_cinema", "item"),
                                        cinema = { cinema },
                                        screenName = screenName,
                                        isExpanded = readShowMoreExpanded(expandedState),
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
                                content = {
                                    CinemaSessionsView(
                                        filmCode = filmDetails.film.filmCode,
                                        sessions = cinema.sessions,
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

    // Precondition: a session date is selected. A date with no sessions shows the empty view
    // instead of requesting cinemas.
    @Composable
    fun ColumnScope.SessionDatesView(filmDetails: FilmDetails) {
        if (readSelectedSession(selectedDate)!!.hasNoSessions) {
            EmptyStateView(
                modifier = Modifier.weight(1f),
                icon = R.drawable.ic_empty_sessions,
                message = stringResource(R.string.no_sessions_available),
            )
        } else {
            when (readCinemasState(cinemasState)) {
                is GetFilmCinemasState.Error<*> -> {
                    val error = (readCinemasState(cinemasState) as GetFilmCinemasState.Error<*>).error
                    ErrorStateView(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                            .padding(horizontal = 16.dp)
                            .addTestTag(screenName, "error", "view"),
                        error = error,
                        onRetry = { viewModel.selectDate(readSelectedSession(selectedDate)) },
                    )
                }
                GetFilmCinemasState.Idle -> {}
                GetFilmCinemasState.Loading -> {
                    LoadingView(Modifier.fillMaxWidth().weight(1f))
                }
                is GetFilmCinemasState.Success -> {
                    val cinemasData = (readCinemasState(cinemasState) as GetFilmCinemasState.Success).data
                    if (cinemasData != null) {
                        FilmAvailableOfferBanner(
                            offerState = readOfferState(offerState),
                            offer = readOffer(selectedOffer)?.offerInfo?.toOffer(),
                            onOpenOffer = {
                                navigator.navigate(
                                    FilmOffersDestination.createRoute(
                                        viewModel.offerSourceId,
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
                            onCloseOfferError = { viewModel.removeOffer() },
                        )
                        // The offer flow hides the shows title and the filter button.
                        if (!viewModel.isOfferFlow()) {
                            SpacerVertical(24.dp)
                            Row(
                                Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    stringResource(R.string.movie_shows_title),
                                    modifier = Modifier.addTestTag(screenName, "movie_details_movies_show_title", "text"),
                                    style = AppTypography.bodyBold.copy(color = TextPrimaryColor),
                                )
                                // The filter button appears only when no offer is selected.
                                if (readOffer(selectedOffer) == null) {
                                    Box(
                                        Modifier
                                            .clip(DefaultShape)
                                            .background(MaterialTheme.colors.surface, DefaultShape)
                                            .clickable {
                                                navigator.navigate(
                                                    GalteRioScreenDestination(
                                                        filmId,
                                                        readSelectedSession(selectedDate)!!.date,
                                                        readFilters(selectedFilters).toTypedArray(),
                                                    ),
                                                )
                                            }
                                            .addTestTag(screenName, "filter", "button"),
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
                            SpacerVertical(16.dp)
                        }
                        // The filter row shows only with active filters, led by a chip that clears
                        // them all.
                        if (readFilters(selectedFilters).isNotEmpty()) {
                            LazyRow(
                                modifier = Modifier.addTestTag(screenName, "filter_list", TestTagType.List),
                                contentPadding = PaddingValues(horizontal = 20.dp),
                                horizontalArrangement = Arrangement.spacedBy(12.dp),
                            ) {
                                item {
                                    ClearFiltersChip(
                                        modifier = Modifier.addTestTag(screenName, "clear_filters", "button"),
                                        onClick = { viewModel.clearFilters() },
                                    )
                                }
                                items(readFilters(selectedFilters)) { filter ->
                                    FilterChip(
                                        text = filter.name,
                                        modifier = Modifier.addTestTag(screenName, "filter", "item"),
                                        onRemove = { viewModel.removeFilter(filter) },
                                    )
                                }
                            }
                            SpacerVertical()
                            Divider(Modifier.padding(vertical = 8.dp), color = DividerColor)
                            SpacerVertical()
                        }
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
                                    val expanded = isExpanded(expandedState)
                                    ExpandableCard(
                                        header = {
                                            CinemaHeader(
                                                modifier = Modifier
                                                    .padding(horizontal = 20.dp, vertical = 8.dp)
                                                    .addTestTag(screenName, "film_cinema", "item"),
                                                cinema = { cinema },
                                                screenName = screenName,
                                                isExpanded = isExpanded(expandedState),
                                                onClick = {
                                                    if (expandedCinemas.contains(index)) {
                                                        expandedCinemas.remove(index)
                                                    } else {
                                                        expandedCinemas.add(index)
                                                    }
                                                    val cinemaOffset = (cinemaPositions[cinema.id] ?: 0) - contentHeight
                                                    setExpanded(expandedState, !isExpanded(expandedState))
                                                    if (isExpanded(expandedState)) {
                                                        // Scrolls only when the card opens, never on
                                                        // collapse. ScrollState clamps the target to
                                                        // 0..maxValue, so an offset past either end stops at
                                                        // the edge.
                                                        scope.launch { scrollState.animateScrollTo(scrollState.value + cinemaOffset) }
                                                    }
                                                },
                                            )
                                        },
                                        modifier = Modifier.onGloballyPositioned { coordinates ->
                                            cinemaPositions[cinema.id] = coordinates.positionInRoot().y.dp.value.toInt()
                                        },
                                        expanded = expanded,
                                        content = {
                                            CinemaSessionsView(
                                                filmCode = filmDetails.film.filmCode,
                                                sessions = cinema.sessions,
                                                selectedOffer = readOffer(selectedOffer),
                                                navController = navController,
                                                onSessionClick = { session -> viewModel.selectSession(session) },
                                            )
                                        },
                                    )
                                }
                            }
                            // The extra-cinemas action follows a non-empty list only when the
                            // screen was opened with filter ids and the user has since cleared
                            // every selected filter.
                            if (filters.isNotEmpty() && readFilters(selectedFilters).isEmpty()) {
                                showMoreCinemasView(filmDetails)
                            }
                        } else {
                            // With no cinemas, the empty message is limited to the offer flow. The
                            // show-more view is still composed, and it hides its own button while
                            // an offer is selected.
                            if (viewModel.isOfferFlow()) {
                                EmptyStateView(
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

    // The reminder button appears only when reminder info is present. It shows as loading while
    // either an add or a remove request is loading.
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
                modifier = Modifier.addTestTag(screenName, "coming_soon", "image"),
            )
            SpacerVertical(44.dp)
            Text(
                stringResource(R.string.coming_soon_message),
                modifier = Modifier.addTestTag(screenName, "coming_soon_msg", "text"),
                textAlign = TextAlign.Center,
                style = AppTypography.bodyRegular.copy(color = TextSecondaryColor),
            )
            SpacerVertical(24.dp)
            if (readWatchlistState(reminderInfo) != null) {
                val buttonState = if (
                    readReminderState(addReminderState) !is AddReminderState.Loading &&
                    readReminderStatus(removeReminderState) !is RemoveReminderState.Loading
                ) {
                    ButtonState.Idle
                } else {
                    ButtonState.Loading
                }
                AppButton(
                    text = if (film.isReminderSet) R.string.remove_reminder else R.string.remind_me,
                    onClick = {
                        if (film.isReminderSet) {
                            viewModel.removeReminder()
                        } else {
                            viewModel.addReminder()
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

    @Composable
    fun filmDetailsErrorView() {
        // Runs on every composition of the error view, since there is no header image to sit
        // behind. Retry switches back to light icons before reloading.
        setDarkStatusBarIcons()
        val error = (readDetailsState(filmDetailsState) as GetFilmDetailsState.Error<*>).error
        ErrorStateView(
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
        val filmDetails = (readDetailsState(filmDetailsState) as GetFilmDetailsState.Success).data
        if (filmDetails != null) {
            // Written during composition so the bottom sheet, which composes separately, can read
            // the film from the latest successful load.
            writeFilmDetails(selectedFilm, filmDetails.film)
            val film = readFilmDetails(selectedFilm)!!
            val sessionDates = filmDetails.sessionDates
            // The height of this box is what the cinema scroll offset is measured against.
            Box(Modifier.onGloballyPositioned { coordinates -> contentHeight = coordinates.size.height }) {
                Column(Modifier.fillMaxSize().verticalScroll(scrollState)) {
                    headerSection(film)
                    // Films showing now get dates and sessions; anything else gets the coming-soon
                    // view.
                    if (film.isShowingNow()) {
                        if (sessionDates.isEmpty()) {
                            EmptyStateView(
                                modifier = Modifier.weight(1f),
                                icon = R.drawable.ic_empty_sessions,
                                message = stringResource(R.string.no_sessions_available),
                            )
                        } else {
                            SpacerVertical(16.dp)
                            DatesSelector(
                                dates = { sessionDates },
                                selectedDate = { readSelectedSession(selectedDate) },
                                screenName = screenName,
                                onDateSelected = { date ->
                                    viewModel.selectDate(date)
                                    expandedCinemas.clear()
                                    expandedShowMoreCinemas.clear()
                                    expandedCinemas.add(0)
                                },
                            )
                            // Guards the non-null date that SessionDatesView and
                            // showMoreCinemasView read with !!.
                            if (readSelectedSession(selectedDate) != null) {
                                SessionDatesView(filmDetails)
                            }
                        }
                    } else if (!film.isShowingNow()) {
                        comingSoonView(film)
                    }
                }
                // Drawn after the scrolling column inside the Box, so it sits on top of the
                // content. Header visibility decides the status bar mode.
                FilmDetailsTopBar(
                    title = film.name,
                    screenName = screenName,
                    shareUrl = film.shareUrl,
                    onBackClick = { navigator.navigateUp() },
                    scrollState = scrollState,
                    onShareClick = {
                        val intent = Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, film.shareUrl)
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

    @Composable
    fun filmDetailsScreenContent() {
        // Idle and any other state draw nothing.
        when (readDetailsState(filmDetailsState)) {
            is GetFilmDetailsState.Error<*> -> filmDetailsErrorView()
            GetFilmDetailsState.Idle -> {}
            GetFilmDetailsState.Loading -> LoadingView(Modifier.fillMaxSize())
            is GetFilmDetailsState.Success -> filmDetailsSuccessView()
            else -> {}
        }
    }

    @Composable
    fun filmDetailsBottomSheetContent() {
        // Until a successful load has stored a film, the sheet has nothing to draw.
        val film = readFilmDetails(selectedFilm)
        if (film != null) {
            Scaffold(
                bottomBar = {
                    if (film.isShowingNow()) {
                        Divider(Modifier.padding(vertical = 8.dp))
                        AppButton(
                            text = R.string.book_now,
                            onClick = { hideSheet().invokeOnCompletion { scrollToSessions() } },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp, vertical = 8.dp)
                                .addTestTag(screenName, "book_now_button_title", "button"),
                        )
                    }
                },
            ) { paddingValues ->
                SpacerVertical(16.dp)
                Column(
                    Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(paddingValues)
                        .padding(bottom = (if (film.isShowingNow()) 90 else 0).dp),
                ) {
                    Text(
                        film.name,
                        modifier = Modifier.padding(horizontal = 20.dp).addTestTag(screenName, "more_info_film_name", "text"),
                        style = AppTypography.headline.copy(color = TextPrimaryColor, lineHeight = scaledSp(30)),
                    )
                    SpacerVertical()
                    Row(
                        Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        FilmMetadataRow(film, textColor = TextSecondaryColor)
                        if (film.genres != null) {
                            // In right-to-left layouts the genre list is reversed before display;
                            // left-to-right keeps the list order.
                            val genres = if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
                                film.genres!!.reversed()
                            } else {
                                film.genres!!
                            }
                            FlowRow(
                                modifier = Modifier.addTestTag(screenName, "more_info_genre", "list"),
                                mainAxisSize = SizeMode.Wrap,
                                mainAxisAlignment = MainAxisAlignment.Center,
                                mainAxisSpacing = 8.dp,
                                crossAxisSpacing = 8.dp,
                            ) {
                                genres.forEach { genre ->
                                    GenreChip(name = genre.name, modifier = Modifier.addTestTag(screenName, "genre", "item"))
                                }
                            }
                        }
                    }
                    SpacerVertical(24.dp)
                    Text(
                        stringResource(R.string.synopsis),
                        modifier = Modifier.padding(horizontal = 20.dp).addTestTag(screenName, "movie_details_synopsis_title", "text"),
                        style = AppTypography.subtitleBold.copy(color = TextPrimaryColor),
                    )
                    SpacerVertical()
                    if (film.synopsis != null) {
                        ExpandableText(
                            film.synopsis!!,
                            Modifier.padding(horizontal = 20.dp).addTestTag(screenName, "synopsis", "text"),
                            maxLines = 3,
                        )
                    }
                    SpacerVertical(24.dp)
                    Row(
                        Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        FilmInfoItem(
                            stringResource(R.string.release_date),
                            DateFormatter.format(film.releaseDate, "dd/MM/yyyy"),
                            Modifier.addTestTag(screenName, "movie_details_release_date_title", "text"),
                            Alignment.Start,
                        )
                        FilmInfoItem(
                            stringResource(R.string.subtitle),
                            if (film.subtitles.isNullOrEmpty()) "-" else film.subtitles!!,
                            Modifier.addTestTag(screenName, "movie_details_subtitle_title", "text"),
                            Alignment.CenterHorizontally,
                        )
                        FilmInfoItem(
                            stringResource(R.string.movie_language),
                            if (film.language.isNullOrEmpty()) "-" else film.language!!,
                            Modifier.addTestTag(screenName, "movie_details_movie_language_title", "text"),
                            Alignment.End,
                        )
                    }
                    // The directors and cast sections appear only when their lists are non-null
                    // and non-empty.
                    if (film.directors != null && film.directors!!.isNotEmpty()) {
                        SpacerVertical(32.dp)
                        Text(
                            stringResource(R.string.director),
                            modifier = Modifier.padding(horizontal = 20.dp).addTestTag(screenName, "movie_details_director_title", "text"),
                            style = AppTypography.subtitleBold.copy(color = TextPrimaryColor),
                        )
                        SpacerVertical()
                        LazyRow(
                            modifier = Modifier.addTestTag(screenName, "directors", "list"),
                            contentPadding = PaddingValues(start = 12.dp),
                        ) {
                            items(film.directors!!) { director ->
                                CrewMemberItem(
                                    name = director.name,
                                    imageUrl = director.imageUrl,
                                    modifier = Modifier.addTestTag(screenName, "director", "item"),
                                )
                            }
                        }
                    }
                    if (film.cast != null && film.cast!!.isNotEmpty()) {
                        SpacerVertical(24.dp)
                        Text(
                            stringResource(R.string.cast),
                            modifier = Modifier.padding(horizontal = 20.dp).addTestTag(screenName, "movie_details_cast_title", "text"),
                            style = AppTypography.subtitleBold.copy(color = TextPrimaryColor),
                        )
                        SpacerVertical()
                        LazyRow(
                            modifier = Modifier.addTestTag(screenName, "casts", "list"),
                            contentPadding = PaddingValues(start = 12.dp),
                        ) {
                            items(film.cast!!) { castMember ->
                                CrewMemberItem(
                                    name = castMember.name,
                                    imageUrl = castMember.imageUrl,
                                    modifier = Modifier.addTestTag(screenName, "cast_member", "item"),
                                )
                            }
                        }
                    }
                    SpacerVertical()
                }
            }
        }
    }

    // The details screen is the main content and the trailing lambda is the sheet body; the sheet
    // can be dismissed by the user.
    BaseBottomSheetComponent(
        sheetState = sheetState,
        isDismissible = true,
        content = { filmDetailsScreenContent() },
    ) {
        filmDetailsBottomSheetContent()
    }
}

/**
 * Accessors for state values. Reading .value inside a composable subscribes it to that state, so
 * it recomposes when the value changes.
 */
private fun readDetailsState(state: State<GetFilmDetailsState>): GetFilmDetailsState = state.value
private fun readSelectedSession(state: State<SessionDate?>): SessionDate? = state.value
private fun readFilmDetails(state: MutableState<Film?>): Film? = state.value
private fun writeFilmDetails(state: MutableState<Film?>, value: Film?) {
    state.value = value
}
private fun readReminderState(state: State<AddReminderState>): AddReminderState = state.value
private fun readReminderStatus(state: State<RemoveReminderState>): RemoveReminderState = state.value
private fun readCinemasState(state: State<GetFilmCinemasState>): GetFilmCinemasState = state.value
private fun readShowMoreCinemasState(state: State<GetFilmCinemasShowMoreState>): GetFilmCinemasShowMoreState = state.value
private fun readOfferState(state: State<OfferState>): OfferState = state.value
private fun readFilters(state: State<List<FilterOption>>): List<FilterOption> = state.value
private fun readOffer(state: State<SelectedOffer?>): SelectedOffer? = state.value
private fun readWatchlistState(state: State<ReminderInfo?>): ReminderInfo? = state.value
private fun readShowMoreExpanded(state: MutableState<Boolean>): Boolean = state.value
private fun writeShowMoreExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
private fun isExpanded(state: MutableState<Boolean>): Boolean = state.value
private fun setExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
