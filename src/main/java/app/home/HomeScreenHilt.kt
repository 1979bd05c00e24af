/*
 * Lays out a Hilt variant of the home screen. HomeViewModel supplies cinemas, city, user, wallet,
 * banners and a fetching state, while an activity-scoped now-showing view model and the passed-in
 * coming-soon view model supply the two film lists. One long-running effect sends filters to one
 * of the film view models whenever the tab index emits, and another turns failure events into
 * error snackbars. The fetching state picks between full content and a header with an error or
 * loading view. A cinema selector floats over the bottom while isCinemasSelectorShown is true and
 * opens a multi-selection sheet.
 */
package app.home

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cinemas.ComponentSize
import cinemas.DradeVikComponent
import cinemaui.fromCinema
import com.selmeto.commonui.core.utils.LoadResult
import app.destinations.Destination
import app.destinations.AuthFlowStartScreenDestination
import app.destinations.CompleteProfileScreenDestination
import app.destinations.MyProfileDestination
import app.destinations.DradeVikBottomSheetScreenDestination
import app.film.FilmStatus
import components.films.DefaultFilmsListViewModel
import components.films.FilmsListViewModel
import kotlinx.coroutines.flow.collectLatest
import app.navigation.RootNavigationHolder
import app.enums.SelectionMode
import snackbar.SnackbarManager
import states.GeneralFetchingState
import app.user.model.VerificationStatus
import widgets.ErrorView
import widgets.LoadingView

/**
 * HomeViewModel and the coming-soon view model come in as parameters, while the now-showing one is
 * fetched inside, so the caller decides two of the three instances.
 */
@Destination
@Composable
fun HomeScreen(
    navController: RootNavigationHolder,
    hiltViewModel: HomeViewModel,
    filmsListViewModel: FilmsListViewModel
) {

    // State للسينمات وإدارة الاختيار
    val allCinemas = hiltViewModel.allCinemas.collectAsState().value
    // These values stay as State objects and go unread to HomeContent, so only the composables
    // that read them recompose. allCinemas and greeting are read here, so any change to them
    // recomposes this whole screen.
    val selectedCinemas = hiltViewModel.selectedItems.collectAsState()
    val isCinemasSelectorShown = hiltViewModel.isCinemasSelectorShown.collectAsState()

    // متغيرات لتتبع الـ tabs
    val selectedTabIndex = hiltViewModel.selectedTabIndex.collectAsState()

    // حالة المدينة المحددة
    val selectedCity = hiltViewModel.selectedCity.collectAsState()

    val fetchingState = hiltViewModel.fetchingState.collectAsState()
    val currentUser = hiltViewModel.currentUser.collectAsState()
    val walletBalance = hiltViewModel.walletBalance.collectAsState()
    val isRefreshing = hiltViewModel.isRefreshing.collectAsState()
    val greeting = hiltViewModel.greeting.collectAsState().value

    // إدارة الأفلام
    val homeFilmsViewModel =
        hiltViewModel<DefaultFilmsListViewModel>(LocalContext.current as ComponentActivity)
    // The now-showing view model is requested with the activity as owner, so it is shared with
    // other screens of that activity. The cast throws if the context is not a ComponentActivity.
    val showingNowPaginator =
        homeFilmsViewModel.showingNowPaginator.collectAsStateWithLifecycle()
    val showingNowFilms = homeFilmsViewModel.films.collectAsStateWithLifecycle()
    // Lifecycle-aware collection pauses these four while the lifecycle is below STARTED, unlike
    // the collectAsState calls above.
    val comingSoonPaginator = filmsListViewModel.comingSoonPaginator.collectAsStateWithLifecycle()
    val comingSoonFilms = filmsListViewModel.films.collectAsStateWithLifecycle()

    // Banner
    val banners = hiltViewModel.banners.collectAsStateWithLifecycle()

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    val snackbarHostState = remember { SnackbarHostState() }

    // تحديث الأفلام عند تغيير الـ tab
    LaunchedEffect(Unit) {
        // Runs once per entry into composition. Because selectedTabIndex is a StateFlow, it emits
        // its current value first, so filters are applied at once. City and cinema ids are read
        // from State at each emission, so a new city or cinema selection alone sends no new
        // filters until the tab index emits again.
        hiltViewModel.selectedTabIndex.collect { index ->
            if (index == 0) {
                // Tab 0 filters the activity-scoped now-showing list; any other index filters the
                // coming-soon list.
                homeFilmsViewModel.updateFilters(
                    status = FilmStatus.ShowingNow,
                    cityId = selectedCity.value?.id,
                    cinemaIds = selectedCinemas.value.map { it.id }
                )
            } else {
                filmsListViewModel.updateFilters(
                    status = FilmStatus.ComingSoon,
                    cityId = selectedCity.value?.id,
                    cinemaIds = selectedCinemas.value.map { it.id }
                )
            }
        }
    }

    // استماع لتغييرات الأحداث
    LaunchedEffect(Unit) {
        // Only LoadResult.Failure events reach the snackbar; every other event is ignored.
        hiltViewModel.events.collectLatest { event ->
            if (event is LoadResult.Failure) {
                SnackbarManager.showError(event.error)
            }
        }
    }

    Scaffold(
        topBar = {
            HomeTopBar(
                onProfileClick = {
                    when (currentUser.value?.verificationStatus) {
                        // With no user or no status, the auth flow starts marked as opened from
                        // home and pops back to its own route.
                        null -> navController.navController.navigate(
                            AuthFlowStartScreenDestination(
                                popUpToRoute = AuthFlowStartScreenDestination.route,
                                fromHome = true
                            )
                        )

                        VerificationStatus.Completed,
                        VerificationStatus.Verified,
                        VerificationStatus.NonVerified -> navController.navController.navigate(
                            MyProfileDestination
                        )

                        // NonCompleted opens profile completion with isUploadNationalIdFront
                        // false; any status not listed falls to else and does nothing.
                        VerificationStatus.NonCompleted -> navController.navController.navigate(
                            CompleteProfileScreenDestination(isUploadNationalIdFront = false)
                        )

                        else -> Unit
                    }
                }
            )
        }
    ) { innerPadding ->
        Box(Modifier.padding(innerPadding)) {
            // Success always shows the full content. A state outside these three branches draws
            // nothing here, though the selector overlay below can still appear.
            when (fetchingState.value) {
                is GeneralFetchingState.Success<*> -> {
                    HomeContent(
                        snackbarHostState, listState, currentUser, walletBalance, navController,
                        selectedCity, greeting, banners, context, selectedCinemas, allCinemas,
                        hiltViewModel, selectedTabIndex, coroutineScope, homeFilmsViewModel,
                        filmsListViewModel, showingNowPaginator, showingNowFilms,
                        comingSoonPaginator, comingSoonFilms, isRefreshing
                    )
                }

                is GeneralFetchingState.Error<*> -> {
                    // الاحتفاظ بالمحتوى إذا كانت هناك بانرات محملة مسبقاً
                    if (banners.value.isNotEmpty()) {
                        HomeContent(
                            snackbarHostState, listState, currentUser, walletBalance, navController,
                            selectedCity, greeting, banners, context, selectedCinemas, allCinemas,
                            hiltViewModel, selectedTabIndex, coroutineScope, homeFilmsViewModel,
                            filmsListViewModel, showingNowPaginator, showingNowFilms,
                            comingSoonPaginator, comingSoonFilms, isRefreshing
                        )
                    } else {
                        // With no banners, the header stays visible above the error, and retry
                        // calls reload on the view model.
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            HomeHeader(selectedCity, greeting, navController)
                            ErrorView(
                                Modifier.fillMaxSize(),
                                (fetchingState.value as GeneralFetchingState.Error<*>).error,
                                onRetry = { hiltViewModel.reload() }
                            )
                        }
                    }
                }

                is GeneralFetchingState.Loading -> {
                    // Loading shows the header above a full-size loading view in place of the
                    // list.
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        HomeHeader(selectedCity, greeting, navController)
                        LoadingView(Modifier.fillMaxSize())
                    }
                }

                else -> Unit
            }

            // Aligned to the bottom centre and lifted 20 dp, the selector overlays whatever the
            // when block drew, because both are children of the same Box.
            AnimatedVisibility(
                visible = isCinemasSelectorShown.value,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 20.dp)
            ) {
                // مكون اختيار دور العرض
                DradeVikComponent(
                    items = { allCinemas },
                    selectedItems = remember(selectedCinemas) { { selectedCinemas.value } },
                    onMultiSelectionStart = {
                        navController.navController.navigate(
                            DradeVikBottomSheetScreenDestination(
                                cinemaUIModels = allCinemas.map { fromCinema(it) }
                                    .toTypedArray(),
                                selectedCinemaUIModels = if (selectedCinemas.value.isEmpty()) {
                                    // With nothing selected yet, the sheet opens with every cinema
                                    // preselected. Example: 5 cinemas with none chosen open with
                                    // all 5 checked, while 2 chosen open with just those 2.
                                    allCinemas.map { fromCinema(it) }.toTypedArray()
                                } else {
                                    selectedCinemas.value.map { fromCinema(it) }.toTypedArray()
                                },
                                selectionMode = SelectionMode.MultiSelection
                            )
                        ) {
                            // Prevents a second copy of the sheet when it is already on top of the
                            // back stack.
                            launchSingleTop = true
                        }
                    },
                    size = ComponentSize.Small,
                    selectionMode = SelectionMode.MultiSelection
                )
            }
        }
    }
}
