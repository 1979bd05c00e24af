package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.nav.args.DoubleNavTypes
import app.nav.args.serializedNavType
import app.app.nav.args.StringNavType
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
            type = StringNavType
        }
    }

    private object RefundAmountArg {
        fun NavArgumentBuilder.configure() {
            type = DoubleNavTypes.instance
        }
    }

    private object ValidDateArg {
        fun NavArgumentBuilder.configure() {
            // Nullable with no default, so a route without `validDate` parses as `null`.
            type = serializedNavType
            nullable = true
        }
    }

    /**
     * `orderId` and `refundAmount` are path segments, so both must be present. `validDate` is the
     * only optional part, as a query parameter.
     */
    override val route: String = NAME +
            "/{orderId}/" +
            "{refundAmount}?" +
            "validDate=" +
            "{validDate}"

    private const val NAME = "cancel_order_screen"

    override val name: String = NAME

    override val deepLinks: List<NavDeepLink> get() = DestinationDefaults.listDeepLinks(this)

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

    override val animations: DestinationStyle get() = DestinationDefaults.defaultOptions(this)

    /**
     * Both path values throw if missing. `validDate` passes through as `null`.
     */
    override fun parseArgs(bundle: Bundle?): NavArgs = NavArgs(
        orderId = StringNavType[bundle, "orderId"] ?: throw RuntimeException(
            "'orderId' argument is mandatory, but was not present!",
        ),
        refundAmount = DoubleNavTypes.instance[
                bundle,
                "refundAmount"
        ] ?: throw RuntimeException(
            "'refundAmount' argument is mandatory, but was not present!",
        ),
        validDate = serializedNavType[bundle, "validDate"]
    )

    /**
     * Must mirror `route`: name, `/orderId`, `/refundAmount`, then `?validDate=`. A `null` date is
     * still written through the serializer, so the query key is always present.
     */
    fun buildRoute(
        orderId: String,
        refundAmount: Double,
        validDate: LocalDateTime?
    ): NavRoute = NavRoute.create(
        route = NAME + '/' +
                StringNavType.serializeValue("orderId", orderId) +
                '/' +
                DoubleNavTypes.instance.serializeValue(refundAmount)
                + "?" +
                "validDate=" +
                serializedNavType.serializeValue(validDate)
    )

    @Composable
    override fun Content(scope: DestinationScope<NavArgs>) {
        val args = scope.args as NavArgs
        val orderId = args.orderId
        val refundAmount = args.refundAmount
        val validDate = args.validDate
        CancelOrderScreen(
            navController = scope.navController,
            orderId = orderId,
            refundAmount = refundAmount,
            validDate = validDate,
            setCancellationReason = scope.navHost.rememberDestinationResult(
                parentDestination = CancellationReasonsBottomSheetScreenDestination::class.java,
                resultType = OrderCancellationReasonUIModel::class.java
            )
        )
    }
}
