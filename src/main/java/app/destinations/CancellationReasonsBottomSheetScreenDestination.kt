package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.nav.args.OrderCancellationReasonArrayNavTypeHolder
import app.nav.args.OrderCancellationReasonNavTypes
import cancelorder.CancellationReasonsBottomSheet
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import models2.OrderCancellationReasonUIModel

object CancellationReasonsBottomSheetScreenDestination : TypedDestination<CancellationReasonsBottomSheetScreenDestination.NavArgs> {

    override val route: String = "cancellation_reasons_bottom_sheet_screen"

    /**
     * Both arguments are query parameters, not path segments, so either may be absent; each is
     * declared nullable to match.
     */
    override val routePattern: String = "$route?initialValue={initialValue}&cancellationReasons={cancellationReasons}"

    override val deepLinks: List<NavDeepLink>
        get() = super.deepLinks

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("initialValue") {
                type = OrderCancellationReasonNavTypes.instance
                nullable = true
            },
            navArgument("cancellationReasons") {
                type = OrderCancellationReasonArrayNavTypeHolder.navType
                nullable = true
            }
        )

    /**
     * Overrides the default style so this destination opens as a bottom sheet.
     */
    override val destinationOptions: DestinationStyle = DestinationStyleBottomSheet

    override fun decodeArgs(bundle: Bundle): NavArgs {
        // There is no mandatory check here. A missing argument becomes a null field, and
        // CancellationReasonsBottomSheet receives it as is.
        val initialValueArg = OrderCancellationReasonNavTypes.instance.safeGet(bundle, "initialValue")
        val cancellationReasonsArg = OrderCancellationReasonArrayNavTypeHolder.navType.safeGet(bundle, "cancellationReasons")

        return NavArgs(
            initialValueArg,
            cancellationReasonsArg
        )
    }

    /**
     * In a data class, equals and hashCode compare an Array by reference. Two NavArgs with the
     * same reasons in separate arrays are therefore unequal.
     */
    data class NavArgs(
        val initialValue: OrderCancellationReasonUIModel?,
        val cancellationReasons: Array<OrderCancellationReasonUIModel>?
    )

    fun createRoute(
        initialValue: OrderCancellationReasonUIModel?,
        cancellationReasons: Array<OrderCancellationReasonUIModel>?
    ): Direction {
        /**
         * Both query parameters are always written, even for null values. serializeValue decides
         * how null appears, and safeGet must read it back the same way.
         */
        return Direction(
            "$route?initialValue=${OrderCancellationReasonNavTypes.instance.serializeValue(initialValue)}" +
                "&cancellationReasons=${OrderCancellationReasonArrayNavTypeHolder.navType.serializeValue(cancellationReasons)}"
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        // The chosen OrderCancellationReasonUIModel is sent back to the caller as the result.
        val resultNavigator = resultBackNavigator<OrderCancellationReasonUIModel>()

        CancellationReasonsBottomSheet(
            initialValue = args.initialValue,
            cancellationReasons = args.cancellationReasons,
            resultNavigator = resultNavigator
        )
    }
}
