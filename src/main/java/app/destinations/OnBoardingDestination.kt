/*
 * Registers the argument-free on-boarding screen under a fixed route and shows OnBoardingScreen
 * with the scope's navigator.
 */
package app.destinations

import androidx.compose.runtime.Composable
import onboarding.OnBoardingScreen
import com.ramcosta.composedestinations.scope.DestinationScope

/**
 * Destination of the on-boarding screen; it takes no arguments.
 */
object OnBoardingDestination : ScreenDestination {

    override val baseRoute: String = ROUTE_NAME

    override val route: String
        get() = ROUTE_PATTERN

    @Composable
    override fun DestinationScope<Unit>.Content() {
        OnBoardingScreen(
            navigator = destinationsNavigator
        )
    }

    private const val ROUTE_NAME = "on_boarding_screen"

    /**
     * With no arguments, the pattern is just the route name, with no path or query placeholders.
     */
    private val ROUTE_PATTERN = ROUTE_NAME
}
