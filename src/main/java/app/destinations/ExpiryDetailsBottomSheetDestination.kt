/*
 * Defines a bottom-sheet destination that carries a single WalletType as a path segment.
 * buildRoute and invoke encode the WalletType into a Direction with the subscription serializer,
 * and argsFrom decodes the same key from the bundle with that serializer. Content then hands the
 * decoded value to ExpiryDetailsBottomSheet.
 */
package app.destinations

import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import android.os.Bundle
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.nav.args.SerializerRegistry
import app.wallet2.WalletType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import mywallet.expirydetails.ExpiryDetailsBottomSheet

object ExpiryDetailsBottomSheetDestination : TypedDestination<ExpiryDetailsBottomSheetDestination.NavArgs> {
    override val baseRoute: String = "expiry_details_bottom_sheet"

    /**
     * The placeholder name must match both the navArgument key and the bundle key that argsFrom
     * reads; buildRoute fills it to give expiry_details_bottom_sheet/<serialized wallet type>.
     */
    override val route: String = "$baseRoute/{walletType}"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("walletType") {
                // This serializer also decodes in argsFrom and encodes in buildRoute, so a route
                // built here reads back as the same WalletType.
                type = SerializerRegistry.subscriptionSerializer
            }
        )

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        ExpiryDetailsBottomSheet(
            walletType = navArgs.walletType,
        )
    }

    /**
     * When safeGet returns null, opening the destination throws instead of falling back to a
     * default wallet type.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
            walletType = SerializerRegistry.subscriptionSerializer.safeGet(bundle, "walletType") ?: throw RuntimeException("'walletType' argument is mandatory, but was not present!")
    )

    fun buildRoute(walletType: WalletType): Direction {
        val baseRoute = baseRoute
        val accumulator = baseRoute
        val walletTypeValue = SerializerRegistry.subscriptionSerializer.serializeValue(walletType)
        return Direction("$accumulator/$walletTypeValue")
    }

    override fun invoke(navArgs: NavArgs): Direction = buildRoute(navArgs.walletType)

    data class NavArgs(
            val walletType: WalletType
    )
}
