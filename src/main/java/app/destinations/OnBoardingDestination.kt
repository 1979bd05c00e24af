package app.destinations

import androidx.compose.runtime.Composable
import onboarding.OnBoardingScreen

/**
 * Destination of the on-boarding screen; it takes no arguments.
 */
object OnBoardingDestination : ScreenDestination {

    override val route: String = ROUTE_NAME

    override fun getRoutePattern(): String {
        return ROUTE_PATTERN
    }

    @Composable
    override fun mv.b_2<Unit>.Content() {
        OnBoardingScreen(
            navigator = g()
        )
    }

    private const val ROUTE_NAME = "on_boarding_screen"

    /**
     * With no arguments, the pattern is just the bare route name, so there is no createRoute.
     */
    private val ROUTE_PATTERN = ROUTE_NAME
}
