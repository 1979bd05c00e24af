/*
 * Defines a destination for the change-email request screen that takes no arguments, so its route
 * is just the base name. Content passes three things to RequestChangeEmailScreenRoute: the phone
 * number and root navigation holder supplied by buildDependencies, and the destination's own
 * navigator.
 */
package app.destinations

import androidx.compose.runtime.Composable
import app.changeemail.RequestChangeEmailScreenRoute
import app.navigation.RootNavigationHolder
import changeemail.PhoneNumber
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope

object RequestChangeEmailScreenRouteDestination : ScreenDestination {

    private const val ROUTE = "request_change_email_screen_route"

    override val baseRoute: String
        get() = ROUTE

    /**
     * With no arguments, the pattern equals baseRoute, so the route has no placeholders and there
     * is nothing to decode.
     */
    private val ROUTE_PATTERN = baseRoute

    override val route: String
        get() = ROUTE_PATTERN

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // buildDependencies must provide both PhoneNumber and RootNavigationHolder,
        // since each is fetched with require.
        val dependencies = buildDependencies()
        // The phone number arrives through dependencies rather than through nav arguments, which
        // is why the route carries none.
        RequestChangeEmailScreenRoute(
            phoneNumber = dependencies.require<PhoneNumber>(),
            navController = destinationsNavigator,
            rootNavController = dependencies.require<RootNavigationHolder>(),
        )
    }

}
