/*
 * Connects the cancel-order screen to a navigation route that carries an order id and a refund
 * amount as path segments and an optional validDate as a query parameter. buildRoute, reached
 * through invoke, serializes values into a concrete route. The arguments list gives Navigation the
 * matching nav types so it can parse that route back into a bundle, argsFrom rebuilds NavArgs from
 * the bundle, and Content passes the values to CancelOrderScreen. The placeholder names in route,
 * arguments and argsFrom must stay identical for the lookups to line up.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.nav.args.DoubleNavTypes
import app.nav.args.serializedNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import cancelorder.CancelOrderScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import java.time.LocalDateTime
import models2.OrderCancellationReasonUIModel

object CancelOrderScreenDestination: TypedDestination<CancelOrderScreenDestination.NavArgs> {

    data class NavArgs(
        val orderId: String,
        val refundAmount: Double,
        val validDate: LocalDateTime?
    )

    private object OrderIdArg {
        fun NavArgumentBuilder.configure() {
            type = DestinationsStringNavType
        }
    }

    private object RefundAmountArg {
        fun NavArgumentBuilder.configure() {
            type = DoubleNavTypes.instance
        }
    }

    private object ValidDateArg {
        fun NavArgumentBuilder.configure() {
            // nullable lets the validDate slot carry no value, so argsFrom passes null through
            // instead of throwing as it does for the other two arguments.
            type = serializedNavType
            nullable = true
        }
    }

    /**
     * The braces name the arguments that Navigation fills from a concrete route, so a direction
     * shaped like cancel_order_screen/<orderId>/<refundAmount>?validDate=<value> matches this
     * template.
     */
    override val route: String = NAME +
            "/{orderId}/" +
            "{refundAmount}?" +
            "validDate=" +
            "{validDate}"

    /**
     * A const val is inlined at compile time, so route above can use NAME even though NAME is
     * declared later in the object.
     */
    private const val NAME = "cancel_order_screen"

    override val baseRoute: String = NAME

    override val deepLinks: List<NavDeepLink> get() = super.deepLinks

    override val arguments: List<NamedNavArgument> get() = listOf(
        navArgument(name = "orderId") {
            OrderIdArg.run { configure() }
        },
        navArgument(name = "refundAmount") {
            RefundAmountArg.run { configure() }
        },
        navArgument(name = "validDate") {
            ValidDateArg.run { configure() }
        }
    )

    override val style: DestinationStyle get() = super.style

    /**
     * Each value is read back with the same nav type buildRoute used to write it; a missing
     * orderId or refundAmount throws, while an absent validDate becomes null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        orderId = DestinationsStringNavType.safeGet(bundle, "orderId") ?: throw RuntimeException(
            "'orderId' argument is mandatory, but was not present!",
        ),
        refundAmount = DoubleNavTypes.instance.safeGet(
                bundle,
                "refundAmount"
        ) ?: throw RuntimeException(
            "'refundAmount' argument is mandatory, but was not present!",
        ),
        validDate = serializedNavType.safeGet(bundle, "validDate")
    )

    fun buildRoute(
        orderId: String,
        refundAmount: Double,
        validDate: LocalDateTime?
    ): Direction = Direction(
        route = NAME + '/' +
                DestinationsStringNavType.serializeValue("orderId", orderId) +
                '/' +
                DoubleNavTypes.instance.serializeValue(refundAmount)
                + "?" +
                "validDate=" +
                serializedNavType.serializeValue(validDate)
    )

    override fun invoke(navArgs: NavArgs): Direction = buildRoute(navArgs.orderId, navArgs.refundAmount, navArgs.validDate)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        val orderId = args.orderId
        val refundAmount = args.refundAmount
        val validDate = args.validDate
        // The recipient is keyed to the bottom-sheet destination and
        // OrderCancellationReasonUIModel, so a reason sent back from that sheet reaches this
        // screen.
        CancelOrderScreen(
            navigator = destinationsNavigator,
            orderId = orderId,
            amount = refundAmount,
            dateTime = validDate,
            cancellationReasonsResultRecipient = resultRecipient<CancellationReasonsBottomSheetScreenDestination, OrderCancellationReasonUIModel>()
        )
    }
}
