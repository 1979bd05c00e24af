/*
 * Registers the session-expired dialog as an argument-free destination. Its Dialog style makes
 * navigation show it as a dialog over the current screen rather than as a full screen.
 */
package app.destinations

import androidx.compose.runtime.Composable
import app.sessionexpiration.SessionExpiredDialog
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

object SessionExpiredDialogDestination : ScreenDestination {
    override val baseRoute: String = "session_expired_dialog"
    override val route: String = baseRoute

    override val style: DestinationStyle = DestinationStyle.Dialog

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SessionExpiredDialog(navController)
    }
}
