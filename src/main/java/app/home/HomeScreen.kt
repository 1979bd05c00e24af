package app.home

import android.annotation.SuppressLint
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.destinations.AuthFlowStartScreenDestination
import app.destinations.CompleteProfileScreenDestination
import app.destinations.MyProfileDestination
import app.user.model.VerificationStatus
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import app.city2.City
import app.theme.CustomTextStyle
import app.user.model.User
import app.wallet2.WalletDetailedBalance
import banner2.Banner
import cinema.Cinema
import app.destinations.SelectCityBottomSheetScreenDestination
import app.commonui.models.cardToPaymentModel
import app.commonui.models.toCity
import app.commonui.models.toCityUIModel
import app.film.FilmStatus
import components.films.DefaultFilmsListViewModel
import components.films.FilmsListViewModel
import components.films.filmsLazyListComponent
import cinemas.CinemasState as FetchCinemasState
import app.navigation.RootNavigationHolder
import app.navigation.RootResultRecipients
import app.resource.R
import app.theme.PrimaryColor
import app.media.ExperienceState
import com.selmeto.commonui.core.utils.DisposableEffectWithLifeCycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import components.dialogs.showDialog
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel
import presentation.components.SelectCityDropDownComponent
import settings2.UpdateStatus

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun HomeScreen(
    navController: DestinationsNavigator,
    rootNavController: RootNavigationHolder,
    viewModel: HomeViewModel = koinViewModel(),
    resultRecipient: RootResultRecipients
) {
    val selectedTab by viewModel.currentPageState.collectAsState()
    val scope = rememberCoroutineScope()
    val lazyListState = rememberLazyListState()
    val fetchCinemasState by viewModel.cinemasFlow.collectAsState()
    val selectedCity by viewModel.cityFlow.collectAsState()
    val selectedCinemas by viewModel.cinemaList.collectAsState()
    // Any state other than Data, such as loading or failure, gives an empty cinema list rather
    // than keeping earlier results.
    val cinemas = if (fetchCinemasState is FetchCinemasState.Data) {
        (fetchCinemasState as FetchCinemasState.Data).cinemasList
    } else {
        emptyList()
    }

    val nowShowingViewModel: DefaultFilmsListViewModel = koinViewModel()
    val nowShowingState by nowShowingViewModel.loadState.collectAsState()
    val nowShowingFilms by nowShowingViewModel.films.collectAsState()
    val comingSoonViewModel: FilmsListViewModel = koinViewModel()
    val comingSoonState by comingSoonViewModel.loadState.collectAsState()
    val comingSoonFilms by comingSoonViewModel.films.collectAsState()

    val currentContext = LocalContext.current

    // Keyed on the city id and the list of cinema ids, so a change to either cancels this
    // collector and starts a new one that loads films with the new filter. collectAsState()
    // without an initial value needs a StateFlow, so collect gets the current tab at once and the
    // films load on every restart, not only on tab changes.
    LaunchedEffect(selectedCity?.id, selectedCinemas.map { it.id }) {
        viewModel.currentPageState.collect { tab ->
            val cinemaIds = selectedCinemas.map { it.id }
            if (tab == 0) {
                nowShowingViewModel.updateFilters(FilmStatus.ShowingNow, selectedCity?.id, cinemaIds)
            } else {
                comingSoonViewModel.updateFilters(FilmStatus.ComingSoon, selectedCity?.id, cinemaIds)
            }
        }
    }

    // derivedStateOf recomposes readers only when the boolean flips, not on every scroll pixel.
    // The flat toolbar shows from list index 3 onward. That index moves by one depending on
    // whether the carousel item exists.
    val scrollFlatToolbar = remember {
        derivedStateOf { lazyListState.firstVisibleItemIndex > 2 }
    }
    val headerState by viewModel.headerState.collectAsState()
    val bannersState = viewModel.bannerListFlow.collectAsState()
    val banners by bannersState
    val walletBalanceState by viewModel.walletBalanceFlow.collectAsState()
    val selectedUserData by viewModel.userFlow.collectAsState()
    val isRefreshing by viewModel.isLoadingFlow.collectAsState()

    // One pull refreshes the home data and both film lists. The indicator follows only the home
    // view model's loading flag, so it can hide before the film lists finish.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = {
            viewModel.refresh(true)
            nowShowingViewModel.refresh()
            comingSoonViewModel.refresh()
        }
    )

    // Registered during composition, so results delivered while the screen is shown are handled. A
    // cancelled picker leaves the current selection unchanged.
    resultRecipient.dradeVikResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> viewModel.updateCinemas(
                result.value.selectedCinemas.map { it.cardToPaymentModel() }
            )
        }
    }

    resultRecipient.selectCityResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> viewModel.setPreferredCity(result.value.toCity())
        }
    }

    LaunchedEffect(true) {
        viewModel.screenEvents.collectLatest { }
    }

    val screenName = "home"

    /**
     * select city
     */
    @Composable
    fun SelectCityComponent() {
        SelectCityDropDownComponent(
            selectedCity = { selectedCity },
            testTagPrefix = screenName,
            onTap = {
                rootNavController.destinationsNavigator.navigate(
                    SelectCityBottomSheetScreenDestination.createRoute(selectedCity?.toCityUIModel())
                ) {
                    // Repeated taps do not stack a second city sheet on top of an open one.
                    launchSingleTop = true
                }
            }
        )
    }

    /**
     * homescreen content
     */
    @Composable
    fun HomeScreenContent() {
        Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = lazyListState,
                contentPadding = PaddingValues(bottom = 60.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item {
                    HomeItemContent(
                        userState = rememberUpdatedState(selectedUserData),
                        walletBalanceState = rememberUpdatedState(walletBalanceState),
                        rootNavigationHolder = rootNavController,
                    ).renderItem(this)
                }
                item {
                    SelectCityComponent()
                }
                // Without banners there is no carousel item, which shifts the indexes of every
                // later item.
                if (banners.isNotEmpty()) {
                    item {
                        // 16:9 banner proportions.
                        BannerCarouselContent(
                            bannerList = bannersState,
                            rootNavigationHolder = rootNavController,
                            cityState = rememberUpdatedState(selectedCity),
                            context = currentContext
                        ).renderBanners(this)
                    }
                }
                item {
                    MultiSelectionListContent(
                        cinemaListState = rememberUpdatedState(selectedCinemas),
                        title = screenName,
                        cinemas = cinemas,
                        homeViewModel = viewModel,
                        rootNavigationHolder = rootNavController
                    ).renderMultiSelection(this)
                }
                // Keeps the tabs pinned at the top while the films scroll under them. This needs
                // the ExperimentalFoundationApi opt-in.
                stickyHeader {
                    HomeStickyHeaderContent(
                        selectedCity = screenName,
                        cityCount = rememberUpdatedState(selectedTab),
                        scope = scope,
                        balanceState = viewModel,
                        pagerState = lazyListState
                    )(this)
                }
                item {
                    Spacer(modifier = Modifier.height(3.dp))
                }
                // With no city selected, no film list is shown, even though loadFilms is still
                // called with a null city id.
                if (selectedCity != null) {
                    // The first tab lists the now-showing films, any other tab the coming-soon ones
                    if (selectedTab == 0) {
                        val filmsNavController = rootNavController.navController
                        val cinemaIds = selectedCinemas.map { it.id }
                        filmsLazyListComponent(
                            nowShowingViewModel,
                            cinemaIds,
                            filmsNavController,
                            screenName,
                            nowShowingState,
                            nowShowingFilms
                        )
                    } else {
                        val filmsNavController = rootNavController.navController
                        val cinemaIds = selectedCinemas.map { it.id }
                        filmsLazyListComponent(
                            comingSoonViewModel,
                            cinemaIds,
                            filmsNavController,
                            screenName,
                            comingSoonState,
                            comingSoonFilms
                        )
                    }
                }
            }
            PullRefreshIndicator(
                refreshing = isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = PrimaryColor
            )
        }
    }

    val updateAvailability by viewModel.updateStatusFlow.collectAsState()
    // With no dismiss action and outside clicks ignored, confirming is the only way out of a
    // forced update.
    showDialog(
        visible = updateAvailability == UpdateStatus.ForceUpdate,
        content = null,
        title = stringResource(R.string.force_update_title),
        messageResId = R.string.force_update_message,
        messageColorRes = R.string.force_update_confirm,
        titleColorRes = R.string.force_update_dismiss,
        onConfirm = { ExperienceState.handleUpdate(currentContext) },
        onCancel = null,
        showCancel = false
    )

    // The Scaffold's content padding is not applied. The matching lint warning is suppressed on
    // the function.
    Scaffold {
        Column {
            if (scrollFlatToolbar.value) {
                HomeToolbar(headerState = headerState)
            }
            HomeScreenContent()
        }
    }

    // Tells the view model when the lifecycle reaches the stopped state, for example when the app
    // goes to the background.
    DisposableEffectWithLifeCycle(
        onStopAction = { viewModel.onStop() }
    )
}

/**
 * Flat toolbar shown above the list once it scrolls past its header items: the selected city's
 * name on a plain bar.
 */
@Composable
private fun HomeToolbar(headerState: City?) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 20.dp, vertical = 12.dp)
    ) {
        Text(text = headerState?.name.orEmpty(), style = CustomTextStyle.mediumBold)
    }
}

/**
 * Tap on the home wallet banner, routed by the current user's verification status.
 */
class StatusNavigationAction(
    private val rootNavigationHolder: RootNavigationHolder,
    private val userState: State<User?>
) : () -> Unit {
    override fun invoke() {
        when (getCinemaInfo(userState)?.verificationStatus) {
            // A null status, including having no user, starts the auth flow.
            null -> rootNavigationHolder.navController.navigate(
                AuthFlowStartScreenDestination.buildRoute(
                    popUntilRoute = AuthFlowStartScreenDestination.route,
                    continueToHomeScreen = false,
                    withSkipCompleteProfileOption = true
                ).route
            )

            // These three statuses all open the profile; only NonCompleted is sent to finish the
            // profile.
            VerificationStatus.Completed,
            VerificationStatus.Verified,
            VerificationStatus.NonVerified -> rootNavigationHolder.navController.navigate(
                MyProfileDestination.route
            )

            VerificationStatus.NonCompleted -> rootNavigationHolder.navController.navigate(
                CompleteProfileScreenDestination.createRoute(withSkipOption = false).route
            )
        }
    }
}
