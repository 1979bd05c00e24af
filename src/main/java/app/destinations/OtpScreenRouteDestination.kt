/*
 * Registers the argument-free OTP screen under the fixed route otp_screen_route and renders
 * OtpScreenRoute. The screen gets the destination's navigator and three objects taken from the
 * dependency set: the login view model, the result back-navigator holder and the auth-flow screen
 * dependencies.
 */
package app.destinations

import com.ramcosta.composedestinations.spec.DestinationStyle
import app.navigation.ResultBackNavigatorHolder
import com.ramcosta.composedestinations.navigation.require
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import app.auth.flow.AuthFlowScreenDependencies
import com.ramcosta.composedestinations.scope.DestinationScope
import app.ui.LoginViewModel
import app.ui.OtpScreenRoute

object OtpScreenRouteDestination : ScreenDestination {
    private const val NAME = "otp_screen_route"
    private const val ROUTE = NAME
    /**
     * The arguments are always Unit; readArguments only runs the ScreenDestination default
     * argsFrom on the bundle.
     */
    override fun argsFrom(bundle: Bundle?) = Unit.also { readArguments(bundle = bundle) }
    fun readArguments(bundle: Bundle?) {
        super.argsFrom(bundle)
    }
    @Composable
    override fun DestinationScope<Unit>.Content() {
    // Every dependency below is resolved from this one set. `isMarkedNavHostParam = false` keeps
    // lookups off the nav-host parameters.
    val deps = buildDependencies()
    val nav = destinationsNavigator
    // Each require looks up one object by its type, so the dependency set has to supply all three
    // types named below for this call.
    OtpScreenRoute(
    navigator = nav,
    loginViewModel = deps.require<LoginViewModel>(
    isMarkedNavHostParam = false
    ),
    resultNavigator = deps.require<ResultBackNavigatorHolder>(
    isMarkedNavHostParam = false
    ),
    authFlowScreenDependencies = deps.require<AuthFlowScreenDependencies>(
    isMarkedNavHostParam = false
    ),
    )
    }
    /**
     * route and baseRoute are the same string because the route has no argument placeholders.
     */
    override val route: String get() = ROUTE
    override val baseRoute: String get() = NAME
    override val deepLinks: List<NavDeepLink> get() = super.deepLinks
    override val arguments: List<NamedNavArgument> get() = super.arguments
    override val style: DestinationStyle get() = super.style
}
