/*
 * Registers the delete-account screen as a navigation destination with a fixed route and no
 * arguments, and hands the screen the destinations navigator.
 */
package app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import presentation.deleteaccount.DeleteAccountScreen

object DeleteAccountScreenDestination : ScreenDestination {
    override val baseRoute: String = "delete_account_screen"
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        DeleteAccountScreen(destinationsNavigator)
    }
}
