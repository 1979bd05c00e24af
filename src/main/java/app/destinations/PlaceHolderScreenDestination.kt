/*
 * Binds a fixed, argument-free route to the placeholder screen, which is rendered without any
 * navigator or other input from the navigation scope.
 */
package app.destinations

import androidx.compose.runtime.Composable
import app.ui.placeholder.PlaceHolderScreen
import com.ramcosta.composedestinations.scope.DestinationScope

object PlaceHolderScreenDestination : ScreenDestination {
    override val baseRoute = "place_holder_screen"
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        PlaceHolderScreen()
    }
}
