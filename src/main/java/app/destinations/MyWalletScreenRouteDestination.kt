package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NavDeepLink
import app.navigation.result.resultRecipientFor
import com.ramcosta.composedestinations.scope.DestinationScope
import app.payment2.PaymentResult
import app.wallet.transactionsfilter.WalletTransactionsFilterResult
import app.wallet.viewmodel.MyWalletScreenRoute

/**
 * MyWalletScreenRouteDestination
 * contains the route for the respective page
 */
object MyWalletScreenRouteDestination : ScreenDestination {
    /**
     * With no arguments, this one string is both the route pattern and the route name.
     */
    private const val ROUTE = "my_wallet_screen_route"

    override fun getRoute() = ROUTE

    override fun getRouteName() = ROUTE

    override fun getDeepLinks(): List<NavDeepLink> = super.getDeepLinks()

    override fun fromBundle(bundle: Bundle) = super.fromBundle(bundle)

    /**
     * the destination takes no arguments, so it is its own route
     */
    fun toNavRoute(): NavRoute = this

    override fun getArguments() = super.getArguments()

    override fun getStyle() = super.getStyle()

    @Composable
    override fun Content(scope: DestinationScope<Unit>) {
        val navigator = scope.dependencyContainer

        // Gets PaymentResult from TopUpScreenDestination. If that screen's result type changes,
        // this pairing must change with it, or results are not delivered here.
        val resultRecipient = scope.navBackStackEntry.resultRecipientFor(
            TopUpScreenDestination::class.java,
            PaymentResult::class.java
        )

        // The chosen transaction filter comes back as WalletTransactionsFilterResult and is passed
        // on as filterResultRecipient.
        val walletTransactionsFilterResultRecipient = scope.navBackStackEntry.resultRecipientFor(
            WalletTransactionsFilterScreenDestination::class.java,
            WalletTransactionsFilterResult::class.java
        )
        MyWalletScreenRoute(
            navigator = navigator,
            resultRecipient = resultRecipient,
            filterResultRecipient = walletTransactionsFilterResultRecipient
        )
    }
}
