/*
 * Registers the order details destination. orderId and an OrderType form the path, while
 * userSessionId and updateWalletBalance are query parameters that default to null and false. build
 * serializes typed values into a Direction, argsFrom reads them back from a Bundle, and Content
 * passes them to OrderDetailsScreen.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import app.nav.args.SerializerRegistry
import app.order4.OrderDetailsScreen
import app.order5.OrderType

object OrderDetailsScreenDestination : TypedDestination<OrderDetailsScreenDestination.NavArgs> {

    /**
     * The path holds orderId and then orderScreenType, the same order build writes them in. The
     * arguments list uses a different order, but arguments are matched by name.
     */
    override val route = "order_details_screen/{orderId}/{orderScreenType}?userSessionId={userSessionId}&updateWalletBalance={updateWalletBalance}"

    override val arguments get() = listOf(
        navArgument("orderId") { type = DestinationsStringNavType },
        navArgument("userSessionId") {
            type = DestinationsStringNavType
            nullable = true
            defaultValue = null
        },
        navArgument("updateWalletBalance") {
            type = DestinationsBooleanNavType
            // Because of this default, a route that leaves out updateWalletBalance still yields
            // false, so the throw in argsFrom is reached only when the bundle holds no value at
            // all.
            defaultValue = false
        },
        navArgument("orderScreenType") { type = SerializerRegistry.genreSerializer }
    )

    override val baseRoute: String = "order_details_screen"

    override fun argsFrom(bundle: Bundle?) =
        NavArgs(
            orderId = DestinationsStringNavType.safeGet(bundle, "orderId")
                ?: throw RuntimeException("'orderId' argument is mandatory, but was not present!"),
            userSessionId = DestinationsStringNavType.safeGet(bundle, "userSessionId"),
            updateWalletBalance = DestinationsBooleanNavType.safeGet(bundle, "updateWalletBalance")
                ?: throw RuntimeException("'updateWalletBalance' argument is not mandatory and not nullable but was not present!"),
            orderScreenType = SerializerRegistry.genreSerializer.safeGet(bundle, "orderScreenType")
                ?: throw RuntimeException("'orderScreenType' argument is mandatory, but was not present!")
        )

    data class NavArgs(
        val orderId: String,
        val userSessionId: String?,
        val updateWalletBalance: Boolean,
        val orderScreenType: OrderType
    )

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) { build(orderId, userSessionId, updateWalletBalance, orderScreenType) }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (orderId, userSessionId, updateWalletBalance, orderScreenType) = navArgs
        OrderDetailsScreen(
            orderId = orderId,
            pair = userSessionId,
            updateWalletBalance = updateWalletBalance,
            navController = destinationsNavigator,
            orderScreenType = orderScreenType
        )
    }

    /**
     * orderScreenType has no default and comes after defaulted parameters, so a short call must
     * name it. For example, build("42", orderScreenType = type) gives order_details_screen/, the
     * serialized "42" and type, then ?userSessionId= with the serialized null and
     * &updateWalletBalance= with the serialized false.
     */
    fun build(
        orderId: String,
        userSessionId: String? = null,
        updateWalletBalance: Boolean = false,
        orderScreenType: OrderType
    ): Direction = Direction(
        "$baseRoute/${DestinationsStringNavType.serializeValue("orderId", orderId)}/${SerializerRegistry.genreSerializer.serializeValue(orderScreenType)}" +
            "?userSessionId=${DestinationsStringNavType.serializeValue("userSessionId", userSessionId)}" +
            "&updateWalletBalance=${DestinationsBooleanNavType.serializeValue(updateWalletBalance)}"
    )

}
