/*
 * Registers the wallet screen as a Compose Destinations route with no arguments. Its route and
 * baseRoute are the same constant, so the object itself serves as the Direction. Content connects
 * the wallet UI to two result recipients: one for payment results from the top-up screen and one
 * for filter results from the transactions filter screen.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NavDeepLink
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import androidx.navigation.NamedNavArgument
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.scope.DestinationScope
import app.payment2.PaymentResult
import app.wallet.transactionsfilter.WalletTransactionsFilterResult
import app.wallet.viewmodel.MyWalletScreenRoute

/**
 * MyWalletScreenRouteDestination
 * contains the route for the respective page
 */
object MyWalletScreenRouteDestination : ScreenDestination {
    private const val ROUTE = "my_wallet_screen_route"

    override val route: String get() = ROUTE

    override val baseRoute: String get() = ROUTE

    override val deepLinks: List<NavDeepLink> get() = super.deepLinks

    /**
     * There are no arguments to read, so the inherited behaviour is used unchanged.
     */
    override fun argsFrom(bundle: Bundle?) = super.argsFrom(bundle)

    /**
     * the destination takes no arguments, so it is its own route
     */
    fun toNavRoute(): Direction = this

    override val arguments: List<NamedNavArgument> get() = super.arguments

    override val style: DestinationStyle get() = super.style

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val navigator = destinationsNavigator

        // Passed in as topUpScreenResult, so MyWalletScreenRoute receives the PaymentResult sent
        // back by TopUpScreenDestination.
        val resultRecipient = resultRecipient<TopUpScreenDestination, PaymentResult>()

        val walletTransactionsFilterResultRecipient =
            resultRecipient<WalletTransactionsFilterScreenDestination, WalletTransactionsFilterResult>()
        MyWalletScreenRoute(
            navController = navigator,
            topUpScreenResult = resultRecipient,
            filterResultRecipient = walletTransactionsFilterResultRecipient
        )
    }
}
