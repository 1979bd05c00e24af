/*
 * Registers the about-us screen as a navigation destination with a fixed route and no arguments,
 * rendering AboutUsScreen with the nav controller.
 */
package app.destinations

import androidx.compose.runtime.Composable
import dynamicpage.AboutUsScreen
import com.ramcosta.composedestinations.scope.DestinationScope

object AboutUsScreenDestination : ScreenDestination {
    override val baseRoute: String = "about_us_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        AboutUsScreen(
            navController,
        )
    }
}
