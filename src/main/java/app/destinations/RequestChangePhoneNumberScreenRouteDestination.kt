/*
 * Argument-free route: the route equals the base route, and Content renders
 * RequestChangePhoneNumberScreenRoute with this destination's navigator as its only input.
 */
package app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import changephone.RequestChangePhoneNumberScreenRoute

object RequestChangePhoneNumberScreenRouteDestination : ScreenDestination {

    override val baseRoute: String = "request_change_phone_number_screen_route"
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        RequestChangePhoneNumberScreenRoute(
            navController = destinationsNavigator
        )
    }
}
