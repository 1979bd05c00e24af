/*
 * Route for a bottom sheet that explains one WalletType. buildRoute encodes the type into the
 * single path segment with SerializerRegistry.subscriptionSerializer. argsFrom decodes it from the
 * bundle with that same serializer, and Content renders LearnMoreSheetContent for it. The same
 * serializer has to be used in the argument list, in argsFrom and in buildRoute so that the
 * encoded form can be read back.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.learnmore.LearnMoreSheetContent
import app.nav.args.SerializerRegistry
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.scope.DestinationScope
import app.wallet2.WalletType

object LearnMoreBottomSheetDestination : TypedDestination<LearnMoreBottomSheetDestination.NavArgs> {

    override val baseRoute: String = "learn_more_bottom_sheet"
    /**
     * The placeholder name must match the navArgument name and the key read in argsFrom.
     * buildRoute fills this single segment.
     */
    private val routePattern = "$baseRoute/{walletType}"
    /**
     * The bottom-sheet style makes this destination open as a sheet over the current screen.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    override val route: String
        get() = routePattern
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("walletType") { type = SerializerRegistry.subscriptionSerializer }
        )

    /**
     * If the walletType key yields null, this throws a RuntimeException instead of showing a sheet
     * with no type.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        SerializerRegistry.subscriptionSerializer.safeGet(bundle, "walletType")
            ?: throw RuntimeException("'walletType' argument is mandatory, but was not present!")
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val walletType = navArgs.walletType

        LearnMoreSheetContent(walletType = walletType)
    }

    override fun invoke(navArgs: NavArgs): Direction = buildRoute(navArgs.walletType)

    data class NavArgs(val walletType: WalletType)

    fun buildRoute(walletType: WalletType): Direction = Direction(
            "$baseRoute/${SerializerRegistry.subscriptionSerializer.serializeValue(walletType)}"
        )
}
