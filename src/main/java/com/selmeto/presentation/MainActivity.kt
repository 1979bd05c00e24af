/*
 * Hosts the app's single activity and its Compose navigation tree. On creation it installs the
 * splash screen and starts push SDK setup and then the session manager in a lifecycle coroutine.
 * It starts the HMS messaging service when that provider is active, registers the push user id
 * with the view model, and observes push subscription changes. The UI wraps a destinations nav
 * host in a 503 error handler and a modal bottom sheet layout. Collectors on view-model flows send
 * the user to a session-expired dialog or replace the back stack with a maintenance screen.
 * onResume reapplies the stored locale.
 */
package com.selmeto.presentation

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.selmeto.services.notifications.HmsMessageServiceImpl
import com.onesignal.OneSignal
import com.onesignal.user.subscriptions.IPushSubscriptionObserver
import com.onesignal.user.subscriptions.PushSubscriptionChangedState
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.animations.rememberAnimatedNavHostEngine
import com.ramcosta.composedestinations.spec.NavHostEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.destinations.SessionExpiredDialogDestination
import app.destinations.UnderMaintenanceDestination
import app.errors.ErrorHandler
import com.yariksoffice.lingver.Lingver
import app.locale.LocaleManager
import app.media.MobileServiceTypeProvider
import app.enums.MobileServicesType
import app.navigation2.NavGraphs
import app.notifications.NotificationRepository
import app.push.PushInitializer
import app.session.SessionManager
import app.theme.AppTheme
import app.ui.RootContainer
import appstate.SessionType

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
class MainActivity : ComponentActivity(), IPushSubscriptionObserver {
    private val viewModel: MainViewModel by viewModel()
    /**
     * Initialises the push SDK and supplies the current push user id read during onCreate.
     */
    private val pushManager: NotificationRepository by inject()

    private val sessionManager: SessionManager by inject()
    private val pushInitializer: PushInitializer by inject()
    /**
     * Used here only to get the current language code passed to the push SDK.
     */
    private val settingsStore: LocaleManager by inject()
    private val pushProvider: MobileServiceTypeProvider by inject()

    @SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library requires this call before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        // The coroutine is cancelled with the activity lifecycle, and sessionManager.start runs
        // only after initializeSdk returns.
        lifecycleScope.launch {
            pushManager.initializeSdk(applicationContext, settingsStore.getCurrentLanguage().code)
            sessionManager.start()
        }
        pushInitializer.initialize(applicationContext)
        // The HMS messaging service is started only when the provider reports HMS; other service
        // types skip it.
        if (
            pushProvider.getMobileServiceType() == MobileServicesType.HMS
        ) {
            startService(
                Intent(
                    this, HmsMessageServiceImpl::class.java
                )
            )
        }
        val userId = pushManager.currentUserId
        viewModel.addPushToken(userId)
        // The activity itself is the observer, so onPushSubscriptionChange below receives token
        // updates.
        OneSignal.User.pushSubscription.addObserver(this)

        // Enable edge-to-edge (draw behind system bars)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            AppTheme {
                MainScreenContent()
            }
        }
    }

    /**
     * Sends a token only if the user is opted in and the token differs from the previous one. For
     * example, a change from null to "abc" is sent, but a repeated "abc" is ignored.
     */
    override fun onPushSubscriptionChange(state: PushSubscriptionChangedState) {
        val newPushToken = state.current.token
        if (state.current.optedIn && state.previous.token != newPushToken) {
            viewModel.addPushToken(newPushToken, true)
        }
    }

    @OptIn(ExperimentalMaterialApi::class, ExperimentalMaterialNavigationApi::class, androidx.compose.animation.ExperimentalAnimationApi::class)
    @Composable
    private fun MainScreenContent() {
        val systemUiController = rememberSystemUiController()
        // SideEffect runs after every successful recomposition and keeps the bars transparent with
        // dark icons to suit the edge-to-edge layout.
        SideEffect {
            systemUiController.setSystemBarsColor(Color.Transparent, darkIcons = true)
        }
        val navController = rememberNavController()
        val engine = rememberAnimatedNavHostEngine()
        // The sheet starts hidden and accepts every state change. Because skipHalfExpanded is
        // true, it moves only between hidden and fully expanded.
        val sheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            confirmValueChange = { true },
            skipHalfExpanded = true
        )
        // remember keeps one navigator, tied to this sheet state, across recompositions.
        val bottomSheetNavigator = remember { BottomSheetNavigator(sheetState) }
        // The sheet navigator must be on the controller before the nav host builds the graph, so
        // that bottom-sheet destinations can be resolved.
        navController.navigatorProvider.addNavigator(bottomSheetNavigator)
        val scope = rememberCoroutineScope()

        ObserveSessionExpiry(scope = scope, navController = navController)
        ObserveNavigationEvents(scope = scope, navController = navController)

        ModalSheetHost(
            bottomSheetNavigator = bottomSheetNavigator,
            engine = engine,
            navController = navController
        )
    }

    @Composable
    private fun ObserveSessionExpiry(scope: CoroutineScope, navController: NavHostController) {
        // The collector is launched into the composition scope rather than the effect's own scope.
        // It is therefore cancelled when MainScreenContent leaves composition, not when the effect
        // restarts.
        LaunchedEffect(navController) {
            scope.launch {
                viewModel.sessionState.collect { sessionType ->
                    if (sessionType == SessionType.ExpiredSession) {
                        // Every ExpiredSession emission opens the dialog; all other session types
                        // are ignored.
                        navController.navigate(SessionExpiredDialogDestination.route)
                    }
                }
            }
        }
    }

    @Composable
    private fun ObserveNavigationEvents(scope: CoroutineScope, navController: NavHostController) {
        LaunchedEffect(navController) {
            scope.launch {
                viewModel.screenEvents.collect { event ->
                    when (event) {
                        is MainEvent.EnableMaintenanceModeEvent -> {
                            // The graph's start route, used below as the popUpTo target.
                            val startRoute = navController.graph.startDestinationRoute.orEmpty()
                            // The event's title and description become arguments of the
                            // maintenance route.
                            navController.navigate(
                                UnderMaintenanceDestination.createRoute(
                                    event.underMaintenanceTitle, event.underMaintenanceDescription
                                ).route
                            ) {
                                // Pops the start destination and everything above it, so Back
                                // cannot return to screens behind the maintenance page.
                                popUpTo(startRoute) { inclusive = true }
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    @OptIn(ExperimentalMaterialNavigationApi::class)
    @Composable
    private fun ModalSheetHost(
        bottomSheetNavigator: BottomSheetNavigator,
        engine: NavHostEngine,
        navController: NavHostController,
    ) {
        RootContainer {
            // Selects HTTP 503 (service unavailable) errors
            ErrorHandler(errorFilter = { error -> error.code == 503 }) {
                // Hosts destinations from the sheet navigator as modal sheets over the nav host
                // content.
                ModalBottomSheetLayout(
                    bottomSheetNavigator = bottomSheetNavigator,
                    sheetShape = MaterialTheme.shapes.large.copy(
                        bottomEnd = CornerSize(0),
                        bottomStart = CornerSize(0)
                    )
                ) {
                    AlertContent(engine = engine, navController = navController)
                }
            }
        }
    }

    @Composable
    private fun AlertContent(engine: NavHostEngine, navController: NavHostController) {
        // Shares the controller that holds the sheet navigator, so root-graph destinations of the
        // sheet type open in the layout above.
        DestinationsNavHost(
            navGraph = NavGraphs.rootGraph,
            engine = engine,
            navController = navController
        )
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the language Lingver has stored each time the activity resumes, so resources
        // loaded afterwards use that locale.
        Lingver.getInstance().setLocale(this, Lingver.getInstance().getLanguage())
    }
}
