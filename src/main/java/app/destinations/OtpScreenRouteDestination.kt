package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import app.auth.flow.AuthFlowScreenDependencies
import com.ramcosta.composedestinations.scope.DestinationScope
import app.ui.LoginViewModel
import app.ui.OtpScreenRoute

/**
 * Has no arguments, so the route is the bare name and `parseArgs` yields `Unit`.
 */
object OtpScreenRouteDestination : ScreenDestination {
    private const val NAME = "otp_screen_route"
    private const val ROUTE = NAME
    /**
     * Still reads the bundle so the shared defaults are applied, even though nothing is returned.
     */
    override fun parseArgs(bundle: Bundle?) = Unit.also { readArguments(bundle = bundle) }
    fun readArguments(bundle: Bundle?) {
        ScreenDestination.DestinationDefaults.applyArgs(this, bundle)
    }
    @Composable
    override fun Content(scope: DestinationScope<Unit>) {
    // Every dependency below is resolved from this one set. `isNavHostParam = false` keeps lookups
    // off the nav-host parameters.
    val deps = scope.buildDependencies()
    val nav = scope.navController
    OtpScreenRoute(
    navController = nav,
    loginViewModel = deps.resolve(
    type = LoginViewModel::class,
    isNavHostParam = false
    ),
    appNavigator = deps.resolve(
    type = app.navigation.AppNavigator::class,
    isNavHostParam = false
    ),
    authFlowDependencies = deps.resolve(
    type = AuthFlowScreenDependencies::class,
    isNavHostParam = false
    ),
    )
    }
    override val route: String get() = ROUTE
    override val name: String get() = NAME
    override val deepLinks: List<NavDeepLink> get() = getDeepLinks(this)
    override val arguments: List<NamedNavArgument> get() = getArguments(this)
    override val animations: DestinationStyle get() = getStyle(this)
}
