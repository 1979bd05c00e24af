/*
 * Defines the splash screen as a destination with no arguments, whose route equals its base name.
 * Its content receives only the destinations navigator.
 */
package app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import app.splash.SplashScreen

object SplashScreenDestination : ScreenDestination {
    override val baseRoute: String = "splash_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SplashScreen(navigator = destinationsNavigator)
    }
}
