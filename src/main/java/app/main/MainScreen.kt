/*
 * Hosts the app's main screen: a Material Scaffold with a top bar, a bottom tab bar, a drawer and
 * a nested DestinationsNavHost for the main graph. City, selected tab, user and unread count come
 * from MainScreenViewModel as Compose state. Redirects to city selection while no city is set,
 * routes push notifications and notification-center results to destinations, marks them read, and
 * registers either the user or a guest tag with the notification repository. The root
 * navController, the root navigator, the root result recipients and the view model are handed to
 * nested screens as dependencies.
 */
package app.main

import android.annotation.SuppressLint
import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.result.NavResult
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import app.commonui.models.CityUIModel
import app.destinations.MainScreenDestination
import app.destinations.NotificationCenterScreenDestination
import app.destinations.SelectCityBottomSheetScreenDestination
import app.destinations.SelectCityScreenDestination
import app.destinations.DradeVikBottomSheetScreenDestination
import app.destinations.FilmOffersDestination
import app.navigation2.NavGraphs
import app.media.NotificationRouter
import app.notifications.NotificationRepository
import app.commonui.models.NotificationUIModel
import app.navigation.BottomNavTab
import app.navigation.RootNavigationHolder
import app.navigation.RootResultRecipients
import io.FilmOfferResult
import dradevik.DradeVikBottomSheetResult
import app.user.model.User
import app.city2.City
import app.notification2.UnReadNotificationCount
import app.mappers.toLinkItem
import app.theme.ThemeDimens
import app.theme.ThemeColors
import app.theme.ThemeShapes
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.isImeVisible
import androidx.activity.compose.BackHandler
import snackbar.SnackbarManager

/**
 * The root navigator and navController come in as parameters and are separate from the nested
 * controller created below, so each navigation call must pick the right one.
 */
@OptIn(ExperimentalLayoutApi::class)
@SuppressLint("UnusedMaterialScaffoldPaddingParameter", "SuspiciousIndentation")
@Destination
@Composable
fun MainScreen(
    navigator: DestinationsNavigator,
    navController: NavController,
    viewModel: MainScreenViewModel = koinViewModel(),
    dradeVikResultRecipient: ResultRecipient<DradeVikBottomSheetScreenDestination, DradeVikBottomSheetResult>,
    selectCityResultRecipient: ResultRecipient<SelectCityBottomSheetScreenDestination, CityUIModel>,
    offerResultRecipient: ResultRecipient<FilmOffersDestination, FilmOfferResult>,
    notificationCenterResultRecipient: ResultRecipient<NotificationCenterScreenDestination, NotificationUIModel>
) {
    val notificationRepository: NotificationRepository = koinInject()
    val context = LocalContext.current
    // The safe cast yields null when the context is not an Activity, and the back handler then
    // skips finishing it.
    val activity = context as? Activity

    // This controller drives only the nested main graph and the bottom bar; notification handling
    // pops the root navController instead.
    val navHostController = rememberNavController()
    val scaffoldState = rememberScaffoldState()
    val cinemaFlow = viewModel.cityFlow.collectAsState()
    val currentTab = viewModel.selectedTab.collectAsState()
    val userFlow = viewModel.userState.collectAsState()
    val unReadCountFlow = viewModel.unReadCount.collectAsState()

    // A null city means none has been chosen yet and triggers the redirect below.
    var city = cinemaFlow.getCinemaState()

    // No city chosen yet: go to city selection
    LaunchedEffect(city == null) {
        // The effect is keyed on the boolean, so it restarts only when the city switches between
        // null and non-null, and the check inside is repeated for that reason.
        if (city == null) {
            navigator.navigate(SelectCityScreenDestination) {
                // Popping any existing copy of the selection screen inclusively keeps repeated
                // redirects from stacking it twice.
                popUpTo(SelectCityScreenDestination.route) {
                    inclusive = true
                }
            }
        }
    }

    // Route incoming push notifications
    notificationRepository.observeNotifications(
        callback = { notification ->
            NotificationRouter.handleNotification(
                navigator = navigator,
                context = context,
                notification = notification,
                onStart = {
                    if (!notification.notificationId.isNullOrEmpty()) {
                        // onStart marks the notification read, preferring a non-empty
                        // notificationId. onNavigate and onDefault both pop the root back stack
                        // down to MainScreen, keeping it, and switch to Home only if another tab
                        // is showing.
                        viewModel.markNotificationAsReadById(notification.notificationId)
                    } else if (notification.templateNotificationId != null) {
                        // The template id is used only when notificationId is null or empty; with
                        // neither present, nothing is marked.
                        viewModel.markNotificationAsReadByTemplateId(notification.templateNotificationId)
                    }
                },
                onNavigate = {
                    navController.popBackStack(MainScreenDestination.route, inclusive = false)
                    if ( viewModel.selectedTab.value != BottomNavTab.Home)
                    viewModel.selectTab(BottomNavTab.Home)
                },
                onDefault = {
                    navController.popBackStack(MainScreenDestination.route, inclusive = false)
                    if (viewModel.selectedTab.value != BottomNavTab.Home)
                        viewModel.selectTab(BottomNavTab.Home)
                },
            )
        }
    )

    // Each tag message refreshes the unread count before the snackbar appears, so the top bar
    // badge and the message stay in step.
    notificationRepository.observeTags { title, message ->
        viewModel.updateNotificationCount()
        SnackbarManager.showNotification(title, message)
    }

    // Only NavResult.Value carries a notification; other results are ignored.
    notificationCenterResultRecipient.onNavResult { result ->
        if (result is NavResult.Value) {
            val notification = result.value
            // The routing runs before the Home tab is selected, and the read mark is sent only for
            // unread items.
            NotificationRouter.handleNotification(navigator,context,notification.toLinkItem())
            viewModel.selectTab( BottomNavTab.Home)
            // Mark as read if not already read
            if (!notification.isRead()) {
                viewModel.markNotificationAsReadById(notification.getId())
            }
        }
    }

    // Read here so it can key the effect below, which then reruns whenever the user changes, for
    // example on sign-in or sign-out.
    val user = userFlow.getUser()

    // With no user, the device is tagged as a guest. Otherwise it logs in to the notification
    // repository with the user id as a string.
    LaunchedEffect(viewModel, user) {
        if ( userFlow.getUser() == null ) {
            notificationRepository.setUserTag("user_type", "guest")
        } else {
            val user = userFlow.getUser()
            notificationRepository.login(user?.id.toString())
            // Read only after login, so the push token goes with whatever id the repository holds
            // after that call.
            val userId = notificationRepository.currentUserId
            viewModel.addPushToken(userId)
        }
    }

    // From the Home tab, back navigates up and then finishes the activity. From any other tab, it
    // switches to Home instead of leaving.
    BackHandler(
        onBack = {
            if (currentTab.getCurrentTab() == BottomNavTab.Home) {
                navigator.navigateUp()
                activity?.finish()
            } else {
                viewModel.selectTab(BottomNavTab.Home)
            }
        }
    )
    // Hides the bottom bar and removes its padding while the keyboard is open.
    val isImeShown = WindowInsets.isImeVisible

    // The Scaffold's content padding is not used (hence the lint suppression); the inner Box
    // applies the bottom offset itself.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
                MainScreenTopBar(
                    scaffoldState,
                    navigator,
                    userFlow.getUser(),
                    unReadCountFlow.getUnReadCountState()
                )
        },
        bottomBar = {
            if (!isImeShown) MainBottomBar(
                navController = navHostController,
                selectedTab = currentTab.value,
                onTabSelected = { viewModel.selectTab(it) }
            )
        },
        drawerContent = {
            MainDrawer(
                navController = navigator,
                drawerState = scaffoldState.drawerState
            )
        },
        drawerShape = ThemeShapes.getDrawerShape(),
        drawerBackgroundColor = ThemeColors.getBackgroundColor()
    ) {
        // Keep content clear of the bottom bar unless the keyboard hides it
        Box(
            modifier = Modifier.padding(
                bottom = if (isImeShown) 0.dp else ThemeDimens.getBottomBarHeight()
            )
        ) {
            // RootNavigationHolder lets nested screens navigate at the root level.
            // RootResultRecipients carries three of the four recipients, while the
            // notification-center one is consumed here.
            DestinationsNavHost(
                navGraph = NavGraphs.mainGraph,
                navController = navHostController,
                dependenciesContainerBuilder = {
                    dependency(
                        RootNavigationHolder(
                            navController = navController,
                            destinationsNavigator = navigator
                        )
                    )
                    dependency(
                        RootResultRecipients(
                            dradeVikResultRecipient = dradeVikResultRecipient,
                            selectCityResultRecipient = selectCityResultRecipient,
                            offerResultRecipient = offerResultRecipient,
                        )
                    )
                    dependency(viewModel)
                }
            )
        }
    }
}

/**
 * Each helper returns the state's current value; reading it during composition subscribes this
 * composable to later changes.
 */
private fun State<City?>.getCinemaState() = value
private fun State<BottomNavTab?>.getCurrentTab() = value
private fun State<User?>.getUser() = value
private fun State<UnReadNotificationCount?>.getUnReadCountState() = value
