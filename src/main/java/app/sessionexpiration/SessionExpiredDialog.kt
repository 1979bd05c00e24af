/*
 * Shows a session-expired dialog that is always visible while composed. It triggers a local logout
 * once on entry. Confirming returns to the splash screen.
 */
package app.sessionexpiration

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import app.destinations.SplashScreenDestination
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import components.dialogs.showIconDialog
import org.koin.androidx.compose.koinViewModel

@Composable
fun SessionExpiredDialog(navController: NavController, viewModel: SessionExpirationViewModel = koinViewModel()) {
    // LaunchedEffect keyed on Unit runs once when the dialog enters composition, so userLogout
    // launches once.
    LaunchedEffect(Unit) {
        viewModel.userLogout()
    }
    showIconDialog(
        visible = true,
        iconResId = ResourceIds.ic_session_expired,
        titleResId = ResourceIdsMain.session_expired_title,
        messageResId = ResourceIdsMain.session_expired_message,
        messageColorRes = ResourceIdsMain.session_expired_button,
        onConfirm = {
            navController.navigate(SplashScreenDestination.route) {
                // The pop is inclusive and uses the graph's start destination, so the whole back
                // stack is cleared. Splash ends up as the only entry, and back cannot return to
                // screens from the expired session.
                popUpTo(navController.graph.startDestinationId) {
                    inclusive = true
                }
            }
        }
    )
}
