/*
 * Shows the films and sessions that a single offer can be applied to at one cinema, driven by a
 * view model that Koin builds from the cinema id and the offer. It collects five state flows: show
 * times, pagination, selected session date, film list and applied offer. The screen uses a lazy
 * list with a pinned header when films exist and a date is selected, and a plain column of loaders
 * and errors otherwise. Tapping a session stores it in the view model and opens the apply-offer
 * bottom sheet. Results from that sheet and from the delete-offer dialog come back through result
 * recipients, which update the view model and the local flags passed to SessionDialogsHandler.
 */
package app.offers.films

import android.annotation.SuppressLint
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import apply.offer.ApplyOfferResult
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent
import presentation.components.SessionDateListComponent
import presentation.components.TextOnlyTopAppBarComponent
import presentation.components.DeleteOfferBannerComponent
import presentation.components.OfferBannerComponent
import app.destinations.ApplyOfferBottomSheetDestination
import app.destinations.DeleteOfferDialogDestination
import app.offers.applyoffer.OfferFilmsList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.commonui.models.OfferInputModel
import app.commonui.models.OfferUIModel
import app.commonui.models.toOffer
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.pagination.PaginatorState
import commonui.components.LoadingIndicator
import commonui.components.StepSize
import resources.R
import sessiondialogs.SessionDialogsHandler
import state.ShowTimesState
import app.theme.AppTypography
import app.theme.BannerBackground
import app.theme.BannerHighlightColor
import app.theme.BannerTextColor
import app.theme.HeaderTextColor

/**
 * The default view model is resolved through Koin with parameters built from cinemaId and
 * offer.toOffer(), so a caller that passes its own view model skips that setup. The lint
 * suppression is needed because the Scaffold content lambda never uses its padding argument.
 */
@OptIn(ExperimentalFoundationApi::class)
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun OfferFilmsScreen(
    navigator: DestinationsNavigator,
    navController: NavController,
    cinemaId: Int,
    offer: OfferUIModel,
    viewModel: OfferFilmsViewModel = koinViewModel(
        parameters = { parametersOf(OfferFilmsViewModelParams(cinemaId, offer.toOffer())) }
    ),
    shouldDeleteOfferResultRecipient: ResultRecipient<DeleteOfferDialogDestination, Boolean>,
    applyOfferResultRecipient: ResultRecipient<ApplyOfferBottomSheetDestination, ApplyOfferResult>
) {

    // Each flow is collected as Compose state, so any emission recomposes the screen with the
    // latest value.
    val showTimesState by viewModel.filmsStateFlow.collectAsState()
    val paginationState by viewModel.pageStateFlow.collectAsState()
    val selectedSession by viewModel.sessionStateFlow.collectAsState()
    val filmsList by viewModel.filmsListStateFlow.collectAsState()
    val state = rememberLazyListState()
    // The derived state reads filmsList and selectedSession through their State delegates, so it
    // recomputes when either changes even without remember keys. For example, a selected date with
    // an empty film list gives false, and the screen uses the column layout.
    val isFilterVisible by remember { derivedStateOf { filmsList.isNotEmpty() && selectedSession != null } }
    val offerState by viewModel.offerStateFlow.collectAsState()
    // Holds the id of the session the current offer was applied to. It is saveable so it survives
    // configuration changes, while isNightSession below uses plain remember and resets.
    var selectedItem by rememberSaveable { mutableStateOf<Int?>(null) }
    var isNightSession by remember { mutableStateOf(false) }
    // Set to true when the bottom sheet reports OfferApplied, and reset to false only through
    // SessionDialogsHandler's onOfferAppliedDismiss.
    var isOfferApplied by rememberSaveable { mutableStateOf(false) }
    // Passed as the test tag of the session date list.
    val screenName = "offer_showtimes"
    // Only a confirmed true result clears the offer; a false value or a cancel leaves it in place.
    shouldDeleteOfferResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> {
                if (result.value) {
                    viewModel.clearOffer()
                }
            }
        }
    }
    val coroutineScope = rememberCoroutineScope()
    applyOfferResultRecipient.onNavResult { result ->
        when (result) {
            NavResult.Canceled -> Unit
            is NavResult.Value -> {
                when (result.value) {
                    is ApplyOfferResult.OfferApplied -> {
                        // The session id read here was set by selectSession just before the sheet
                        // opened, so selectedItem records which session now carries the offer.
                        viewModel.selectOffer((result.value as ApplyOfferResult.OfferApplied).offer)
                        selectedItem = viewModel.sessionId
                        isOfferApplied = true
                    }

                    ApplyOfferResult.Closed -> Unit

                    // Dismissing the sheet drops both the offer and the remembered session, so the
                    // next tap on that session opens the sheet with the default offer input.
                    ApplyOfferResult.Dismissed -> {
                        viewModel.clearOffer()
                        selectedItem = null
                    }
                }
            }
        }
    }

    // These local composables capture the collected state of the enclosing function and recompose
    // with it.
    @Composable
    fun SessionDatesView() {
        Box(
            modifier = Modifier
                .background(Color.White)
                .padding(bottom = 8.dp)
        ) {
            // Any other ShowTimesState renders nothing inside the white box.
            when (showTimesState) {
                is ShowTimesState.Data -> {
                    val showTimes = (showTimesState as ShowTimesState.Data).showTimes
                    // A tapped date is passed to onSessionsLoaded, and the list reuses the
                    // screen-level lazy state named state.
                    SessionDateListComponent(
                        sessionsDates = { showTimes },
                        selectedSessionDateState = { selectedSession!! },
                        testTag = screenName,
                        state = state,
                        onItemClicked = { viewModel.onSessionsLoaded(it) }
                    )
                }

                is ShowTimesState.Error -> {
                    // Without the film list the error fills the column's height; inside the sticky
                    // header it keeps its natural size.
                    ErrorViewComponent(
                        modifier = if (!isFilterVisible) Modifier.fillMaxHeight() else Modifier,
                        error = (showTimesState as ShowTimesState.Error).error,
                        onRetry = { viewModel.getSessions() }
                    )
                }

                ShowTimesState.ShowTimesIdle -> {
                    // The idle state shows a loader at full height in the column layout and at a
                    // fixed 220dp in the header.
                    LoaderViewComponent(
                        if (!isFilterVisible) Modifier.fillMaxHeight() else Modifier.height(220.dp)
                    )
                }

                else -> {}
            }
        }
    }

    @Composable
    fun LoadDataErrorView() {
        // The cast holds only because both callers check for PaginatorState.Error first.
        val error = (paginationState as PaginatorState.Error<*>).error
        // Retrying reloads the current page rather than the show times.
        ErrorViewComponent(
            modifier = Modifier.padding(bottom = 64.dp),
            error = error,
            onRetry = { viewModel.loadPage() }
        )
    }

    @Composable
    fun LoaderView() {
        // An empty list shows the large 220dp placeholder loader; once films exist, a smaller
        // indicator appears below them while the next page loads.
        if (filmsList.isEmpty()) {
            LoaderViewComponent(Modifier.height(220.dp))
        } else {
            LoadingIndicator(
                42.dp,
                Modifier.padding(32.dp),
                MaterialTheme.colors.secondary,
                stepSize = StepSize.Large
            )
        }
    }

    @Composable
    fun PaginatorStateView() {
        // Pagination states other than Error and Loading add nothing.
        when (paginationState) {
            is PaginatorState.Error<*> -> LoadDataErrorView()
            PaginatorState.Loading -> LoaderView()
            else -> Unit
        }
    }

    @Composable
    fun OfferBanner() {
        Box(
            modifier = Modifier
                .background(Color.White)
                .padding(bottom = 24.dp)
        ) {
            // A non-null offerState means the offer is applied, so the delete banner is shown and
            // its click clears the offer. Its display name still comes from the navigation
            // argument offer, not from offerState.
            if (offerState != null) {
                DeleteOfferBannerComponent(
                    offerDisplayName = offer.title.orEmpty(),
                    onDeleteClick = { viewModel.clearOffer() },
                    paddingValues = PaddingValues(0.dp)
                )
            } else {
                OfferBannerComponent(
                    title = stringResource(R.string.offer_banner_text),
                    list = listOf(offer.title.orEmpty()),
                    icon = {},
                    titleStyle = AppTypography.body.copy(color = BannerTextColor),
                    subtitleStyle = AppTypography.bodyBold.copy(color = BannerHighlightColor),
                    backgroundColor = BannerBackground
                )
            }
        }
    }

    Scaffold(
        topBar = {
            Box(modifier = Modifier.background(Color.White)) {
                TextOnlyTopAppBarComponent(
                    title = stringResource(R.string.offer_films_title),
                    onBackClick = { navController.navigateUp() }
                )
            }
        }, content = {
            SessionDialogsHandler(
                filmRate = viewModel.selectedSession?.rate,
                navController = navController,
                cinemaId = viewModel.cinemaId,
                sessionId = viewModel.sessionId ?: -1,
                selectedOffer = { offerState },
                isOfferApplied = isOfferApplied,
                isNightSession = isNightSession,
                onOfferAppliedDismiss = { isOfferApplied = false },
                onRefresh = { viewModel.refresh(true) }
            )
            Box {
                // This chooses between the scrolling list with a pinned header and the fallback
                // column.
                if (isFilterVisible) {
                    // This state is remembered inside the branch, so scroll position is lost
                    // whenever isFilterVisible flips to false and back.
                    val filmsListState = rememberLazyListState()
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth(),
                        state = filmsListState,
                        contentPadding = PaddingValues(bottom = 64.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The offer banner and date strip stay pinned at the top while the films
                        // scroll.
                        stickyHeader {
                            OfferBanner()
                            SessionDatesView()
                        }
                        if (selectedSession != null) {
                            // The header and films appear only when the selected date is enabled
                            // and films exist. The pagination item is still added below for any
                            // selected date.
                            if (filmsList.isNotEmpty() && !selectedSession!!.isDisabled) {
                                item {
                                    Text(
                                        text = stringResource(R.string.offer_films_header),
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(start = 20.dp, top = 16.dp)
                                            .align(Alignment.TopStart),
                                        style = AppTypography.title.copy(color = HeaderTextColor)
                                    )
                                }
                                // The arguments are the films, the page state, navigation, a
                                // load-more callback, a callback run when an item is shown, and a
                                // session tap handler.
                                OfferFilmsList(
                                    filmsList,
                                    paginationState,
                                    navController,
                                    { viewModel.loadPage() },
                                    { index ->
                                        // Scrolls on when the shown item sits two or three rows above the last visible one
                                        val lastVisibleItem = filmsListState.layoutInfo.visibleItemsInfo.lastOrNull()
                                        // For example, if item 10 is shown while the last visible
                                        // index is 12 or 13, the list scrolls. If the last visible
                                        // index is 11 or 14, or no item is visible (null), it does
                                        // not.
                                        if (listOf(index + 2, index + 3).contains(lastVisibleItem?.index)) {
                                            // The 200ms wait and 500-pixel scroll run in the
                                            // screen's remembered scope, so they are cancelled if
                                            // the screen leaves composition.
                                            coroutineScope.launch {
                                                delay(200)
                                                filmsListState.animateScrollBy(500f)
                                            }
                                        }
                                    },
                                    { session, filmExperience, film ->
                                        isNightSession = session.showtime.hour in 0..5
                                        // Experience, session and film are stored before
                                        // navigating so the view model's sessionId and
                                        // selectedSession are ready for the sheet and
                                        // SessionDialogsHandler. The night flag set just above
                                        // treats showtime hours 0 to 5 as night, so 01:30 counts
                                        // and 06:00 does not.
                                        viewModel.selectExperience(filmExperience.id)
                                        viewModel.selectSession(session.id)
                                        viewModel.selectFilm(film)
                                        // Tapping a different session than the one holding the
                                        // offer clears the offer, which keeps an applied offer
                                        // tied to one session.
                                        if (session.id != selectedItem) {
                                            viewModel.clearOffer()
                                        }
                                        // Suppose selectedItem is 7 with an offer applied. Tapping
                                        // 7 passes the existing offerState and true. Tapping 9
                                        // clears the offer first, then passes a fresh
                                        // OfferInputModel built from offer and false.
                                        navigator.navigate(
                                            ApplyOfferBottomSheetDestination(
                                                (if (session.id == selectedItem) offerState else null) ?: OfferInputModel(offer),
                                                session.id,
                                                offerState != null && session.id == selectedItem
                                            )
                                        )
                                    }
                                )
                            }
                            // This last row shows the pagination error or loader beneath the
                            // films.
                            item {
                                PaginatorStateView()
                            }
                        }
                    }
                } else {
                    // The fallback shows only the banner, the dates and centred pagination
                    // feedback.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The banner waits until show times have loaded, so it does not appear
                        // above a loading or error state.
                        if (showTimesState is ShowTimesState.Data) {
                            OfferBanner()
                        }
                        SessionDatesView()

                        if (selectedSession != null) {
                            Box(
                                modifier = Modifier.fillMaxHeight(),
                                contentAlignment = Alignment.Center
                            ) {
                                // This mirrors PaginatorStateView but centres the error or loader
                                // in the remaining height.
                                when (paginationState) {
                                    is PaginatorState.Error<*> -> LoadDataErrorView()
                                    PaginatorState.Loading -> LoaderView()
                                    else -> Unit
                                }
                            }
                        }
                    }
                }
            }
        })
}
