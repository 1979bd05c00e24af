/*
 * Registers the argument-free wallet screen under a fixed route equal to its base route, and
 * renders SytaVoScreenRoute with the destinations navigator.
 */
package app.destinations

import androidx.compose.runtime.Composable
import app.wallet.transactionsfilter.WalletTransactionsFilterResult
import sytavo.SytaVoScreenRoute
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object SytaVoScreenRouteDestination : ScreenDestination {

    override val baseRoute = "cashback_wallet_screen_route"
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The result recipient delivers any WalletTransactionsFilterResult sent back when
        // WalletTransactionsFilterScreenDestination returns to this screen, so filter choices made
        // there reach the wallet screen.
        SytaVoScreenRoute(
            navController = destinationsNavigator,
            filterResultRecipient = resultRecipient<WalletTransactionsFilterScreenDestination, WalletTransactionsFilterResult>()
        )
    }

    // A destination without arguments is its own direction.
    fun buildRoute(): Direction = this
}
