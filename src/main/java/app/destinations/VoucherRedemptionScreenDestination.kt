/*
 * Binds a fixed, argument-free route to the voucher redemption screen, handing it the destinations
 * navigator under the parameter name navController.
 */
package app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import presentation.voucherredemption.VoucherRedemptionScreen

object VoucherRedemptionScreenDestination : ScreenDestination {
    override val baseRoute = "voucher_redemption_screen"
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        VoucherRedemptionScreen(
            navController = destinationsNavigator
        )
    }
}
