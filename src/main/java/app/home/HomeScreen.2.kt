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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.destinations.SelectCityBottomSheetScreenDestination
import app.commonui.models.toCinema
import app.commonui.models.toCity
import app.commonui.models.toCityUIModel
import app.films.ComingSoonViewModel
import app.films.NowShowingViewModel
import app.films.filmsList
import app.home.cinemas.FetchCinemasState
import app.navigation.RootNavigationHolder
import app.navigation.RootResultRecipients
import app.resource.R
import app.theme.PrimaryColor
import app.utils.AppUtils
import com.selmeto.commonui.core.utils.DisposableEffectWithLifeCycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import components.dialogs.ConfirmDialog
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
    val selectedTab by viewModel.selectedTabState.collectAsState()
    val scope = rememberCoroutineScope()
    val lazyListState = rememberLazyListState()
    val fetchCinemasState by viewModel.cinemasState.collectAsState()
    val selectedCity by viewModel.preferredCityState.collectAsState()
    val selectedCinemas by viewModel.selectedCinemasState.collectAsState()
    // Any state other than Data, such as loading or failure, gives an empty cinema list rather
    // than keeping earlier results.
    val cinemas = if (fetchCinemasState is FetchCinemasState.Data) {
        (fetchCinemasState as FetchCinemasState.Data).cinemas
    } else {
        emptyList()
    }

    val nowShowingViewModel: NowShowingViewModel = koinViewModel()
    val nowShowingState by nowShowingViewModel.screenState.collectAsState()
    val nowShowingFilms by nowShowingViewModel.films.collectAsState()
    val comingSoonViewModel: ComingSoonViewModel = koinViewModel()
    val comingSoonState by comingSoonViewModel.screenState.collectAsState()
    val comingSoonFilms by comingSoonViewModel.films.collectAsState()

    val currentContext = LocalContext.current

    // Keyed on the city id and the list of cinema ids, so a change to either cancels this
    // collector and starts a new one that loads films with the new filter. collectAsState()
    // without an initial value needs a StateFlow, so collect gets the current tab at once and the
    // films load on every restart, not only on tab changes.
    LaunchedEffect(selectedCity?.id, selectedCinemas.map { it.id }) {
        viewModel.selectedTabState.collect { tab ->
            val cinemaIds = selectedCinemas.map { it.id }
            if (tab == 0) {
                nowShowingViewModel.loadFilms(selectedCity?.id, cinemaIds)
            } else {
                comingSoonViewModel.loadFilms(selectedCity?.id, cinemaIds)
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
    val banners by viewModel.bannersState.collectAsState()
    val walletBalanceState by viewModel.walletState.collectAsState()
    val selectedUserData by viewModel.userState.collectAsState()
    val isRefreshing by viewModel.isLoadingState.collectAsState()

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
    resultRecipient.cinemasResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> viewModel.updateSelectedCinemas(
                result.value.cinemas.map { it.toCinema() }
            )
        }
    }

    resultRecipient.cityResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> viewModel.onCitySelected(result.value.toCity())
        }
    }

    LaunchedEffect(true) {
        viewModel.events.collectLatest { }
    }

    val screenName = "home"

    /**
     * select city
     */
    @Composable
    fun SelectCityComponent() {
        SelectCityDropDownComponent(
            selectedCity = { selectedCity },
            screenName = screenName,
            onClick = {
                rootNavController.navigator.navigate(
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
                    BannerView(
                        user = selectedUserData,
                        currentWallet = walletBalanceState,
                        modalSheetNavigator = rootNavController,
                    )
                }
                item {
                    SelectCityComponent()
                }
                // Without banners there is no carousel item, which shifts the indexes of every
                // later item.
                if (banners.isNotEmpty()) {
                    item {
                        // 16:9 banner proportions.
                        SJCarousel(
                            bannerList = banners,
                            heightAspectRatio = 9,
                            widthAspectRatio = 16
                        ) { navModel ->
                            notificationClick(navModel, currentContext, rootNavController, selectedCity)
                        }
                    }
                }
                item {
                    DradeVikComponent(
                        selectedCinemas = selectedCinemas,
                        screenName = screenName,
                        cinemas = cinemas,
                        viewModel = viewModel,
                        rootNavController = rootNavController
                    )
                }
                // Keeps the tabs pinned at the top while the films scroll under them. This needs
                // the ExperimentalFoundationApi opt-in.
                stickyHeader {
                    HomeTabsComponent(
                        screenName = screenName,
                        selectedTab = selectedTab,
                        scope = scope,
                        viewModel = viewModel,
                        lazyListState = lazyListState
                    )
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
                        filmsList(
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
                        filmsList(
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

    val updateAvailability by viewModel.updateStatusState.collectAsState()
    // With no dismiss action and outside clicks ignored, confirming is the only way out of a
    // forced update.
    ConfirmDialog(
        show = updateAvailability == UpdateStatus.ForceUpdate,
        title = R.string.force_update_title,
        message = R.string.force_update_message,
        confirmText = R.string.force_update_confirm,
        dismissText = R.string.force_update_dismiss,
        onConfirm = { AppUtils.openPlayStore(currentContext) },
        onDismiss = null,
        dismissOnClickOutside = false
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
        onStop = { viewModel.onStop() }
    )
}
