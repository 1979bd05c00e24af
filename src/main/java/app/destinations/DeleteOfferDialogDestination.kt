/*
 * A dialog destination that takes no arguments: its route is just its base route. Its content
 * leaves through a Boolean result back navigator on both buttons, so the opener always receives a
 * result.
 */
package app.destinations

import androidx.compose.runtime.Composable
import app.offers.applyoffer.DeleteOfferConfirmationDialog
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * Asks whether to remove the applied offer; sends back true when confirmed, false when cancelled.
 */
object DeleteOfferDialogDestination : ScreenDestination {
    override val baseRoute: String = "delete_offer_dialog"
    override val route: String = baseRoute

    override val style: DestinationStyle = DestinationStyle.Dialog

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // visible is always true because the dialog is shown for as long as this destination is on
        // the back stack. Navigating back removes it.
        val resultNavigator = resultBackNavigator<Boolean>()
        DeleteOfferConfirmationDialog(
            visible = true,
            onConfirm = { resultNavigator.navigateBack(result = true) },
            onDismiss = { resultNavigator.navigateBack(result = false) },
        )
    }
}
