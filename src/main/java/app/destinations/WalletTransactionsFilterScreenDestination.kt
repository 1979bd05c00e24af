/*
 * Connects the wallet transactions filter screen to navigation and lets it return a result. A
 * caller builds a Direction through invoke or buildRoute, which encode the selected filters and
 * wallet type as path segments and the two optional dates as query parameters. argsFrom decodes
 * the same four keys from the bundle, and Content passes them to the screen together with a result
 * navigator typed to WalletTransactionsFilterResult. For an argument to survive the round trip,
 * its encode call, placeholder and bundle key must all use the same name and nav type.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import app.commonui.models.FilterDataItem
import app.nav.args.FilterDataItemArrayNavTypes
import app.nav.args.LocalDateNavTypeHolder
import app.nav.args.SerializerRegistry
import app.wallet.transactionsfilter.WalletTransactionsFilterResult
import app.wallet.transactionsfilter.WalletTransactionsFilterScreen
import app.wallet2.WalletType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction
import java.time.LocalDate

object WalletTransactionsFilterScreenDestination : TypedDestination<WalletTransactionsFilterScreenDestination.NavArgs> {
    override val baseRoute = "wallet_transactions_filter_screen"
    /**
     * The required arguments sit in the path and the dates sit after the question mark, so only
     * the query part can be left out. Placeholders are matched to navArguments by name, which is
     * why the list below can use a different order.
     */
    override val route = "$baseRoute/{selectedFilters}/{walletType}?fromDate={fromDate}&toDate={toDate}"
    override val arguments
        get() =
            listOf(
                navArgument("selectedFilters") { type = FilterDataItemArrayNavTypes.instance },
                navArgument("fromDate") {
                    // Marking the argument nullable lets the date be absent, so argsFrom yields
                    // null instead of throwing. toDate follows the same rule.
                    type = LocalDateNavTypeHolder.adapter
                    nullable = true
                },
                navArgument("toDate") {
                    type = LocalDateNavTypeHolder.adapter
                    nullable = true
                },
                navArgument("walletType") { type = SerializerRegistry.subscriptionSerializer },
            )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        val selectedFilters = args.selectedFilters
        val fromDate = args.fromDate
        val toDate = args.toDate
        val walletType = args.walletType
        val navigator = destinationsNavigator
        // The screen gets this result navigator so it can send a WalletTransactionsFilterResult
        // back to the destination that opened it.
        val resultNavigator = resultBackNavigator<WalletTransactionsFilterResult>()
        WalletTransactionsFilterScreen(
            navigator = navigator,
            selectedFilters = selectedFilters,
            fromDate = fromDate,
            toDate = toDate,
            walletType = walletType,
            resultNavigator = resultNavigator
        )
    }

    /**
     * A missing filter array or wallet type throws a RuntimeException, while a missing date
     * becomes null.
     */
    override fun argsFrom(bundle: Bundle?) = NavArgs(
        selectedFilters = FilterDataItemArrayNavTypes.instance.safeGet(bundle, "selectedFilters") ?: throw RuntimeException("'selectedFilters' argument is mandatory, but was not present!"),
        fromDate = LocalDateNavTypeHolder.adapter.safeGet(bundle, "fromDate"),
        toDate = LocalDateNavTypeHolder.adapter.safeGet(bundle, "toDate"),
        walletType = SerializerRegistry.subscriptionSerializer.safeGet(bundle, "walletType") ?: throw RuntimeException("'walletType' argument is mandatory, but was not present!")
    )

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) { buildRoute(selectedFilters, fromDate, toDate, walletType) }

    /**
     * Because this data class holds an Array, equals and hashCode compare selectedFilters by
     * reference, not by its elements.
     */
    data class NavArgs(
        val selectedFilters: Array<FilterDataItem>,
        val fromDate: LocalDate?,
        val toDate: LocalDate?,
        val walletType: WalletType
    )

    // Builds a navigable direction with all arguments encoded into the route.
    fun buildRoute(selectedFilters: Array<FilterDataItem>, fromDate: LocalDate?, toDate: LocalDate?, walletType: WalletType): Direction = Direction(
         "$baseRoute/${FilterDataItemArrayNavTypes.instance.serializeValue(selectedFilters)}/${SerializerRegistry.subscriptionSerializer.serializeValue(walletType)}?fromDate=${LocalDateNavTypeHolder.adapter.serializeValue(fromDate)}&toDate=${LocalDateNavTypeHolder.adapter.serializeValue(toDate)}"
     )
}
