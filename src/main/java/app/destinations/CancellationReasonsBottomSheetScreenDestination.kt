/*
 * Defines a bottom-sheet destination that takes an optional preselected cancellation reason and an
 * optional array of reasons, both carried as query parameters. createRoute writes each value with
 * a nav type, arguments declares the same nav types, and argsFrom reads the values back with them,
 * so a change to one encoding has to be made in all three places. Content rebuilds NavArgs and
 * passes the values to CancellationReasonsBottomSheetScreen. It also passes a back navigator that
 * can return one OrderCancellationReasonUIModel to the screen that opened the sheet.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.nav.args.orderCancellationReasonArrayNavType
import app.nav.args.OrderCancellationReasonNavTypes
import cancelorder.CancellationReasonsBottomSheetScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import models2.OrderCancellationReasonUIModel

object CancellationReasonsBottomSheetScreenDestination : TypedDestination<CancellationReasonsBottomSheetScreenDestination.NavArgs> {

    override val baseRoute: String = "cancellation_reasons_bottom_sheet_screen"

    /**
     * The placeholder names here must match the keys used in arguments, argsFrom and createRoute,
     * or a value would be written under one name and looked up under another.
     */
    override val route: String = "$baseRoute?initialValue={initialValue}&cancellationReasons={cancellationReasons}"

    override val deepLinks: List<NavDeepLink>
        get() = super.deepLinks

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("initialValue") {
                type = OrderCancellationReasonNavTypes.instance
                // Declared nullable, so the argument may be absent and argsFrom then yields null
                // for it instead of throwing.
                nullable = true
            },
            navArgument("cancellationReasons") {
                type = orderCancellationReasonArrayNavType
                nullable = true
            }
        )

    /**
     * Opens as a bottom sheet; the other destinations in this package keep the style inherited
     * from super.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * No argument is mandatory here: a missing value comes back from safeGet as null and goes into
     * NavArgs unchanged, with no exception.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val initialValueArg = OrderCancellationReasonNavTypes.instance.safeGet(bundle, "initialValue")
        val cancellationReasonsArg = orderCancellationReasonArrayNavType.safeGet(bundle, "cancellationReasons")

        return NavArgs(
            initialValueArg,
            cancellationReasonsArg
        )
    }

    data class NavArgs(
        val initialValue: OrderCancellationReasonUIModel?,
        val cancellationReasons: Array<OrderCancellationReasonUIModel>?
    )

    /**
     * A null for either parameter is still handed to serializeValue, so the nav type decides what
     * text stands for null in the query string.
     */
    fun createRoute(
        initialValue: OrderCancellationReasonUIModel?,
        cancellationReasons: Array<OrderCancellationReasonUIModel>?
    ): Direction {
        return Direction(
            "$baseRoute?initialValue=${OrderCancellationReasonNavTypes.instance.serializeValue(initialValue)}" +
                "&cancellationReasons=${orderCancellationReasonArrayNavType.serializeValue(cancellationReasons)}"
        )
    }

    /**
     * Routing invoke through createRoute means both ways of opening the sheet build the same route
     * string.
     */
    override fun invoke(navArgs: NavArgs): Direction = createRoute(navArgs.initialValue, navArgs.cancellationReasons)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        // Typed to OrderCancellationReasonUIModel, so the caller must listen for results of that
        // same type to receive the reason picked in the sheet.
        val resultNavigator = resultBackNavigator<OrderCancellationReasonUIModel>()

        CancellationReasonsBottomSheetScreen(
            selectedReason = args.initialValue,
            reasons = args.cancellationReasons,
            resultNavigator = resultNavigator
        )
    }
}
