package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.learnmore.LearnMoreSheetContent
import app.nav.args.SerializerRegistry
import app.navigation.DestinationStyle
import app.navigation.Route
import com.ramcosta.composedestinations.scope.DestinationScope
import app.wallet2.WalletType

object LearnMoreBottomSheetDestination : TypedDestination<LearnMoreBottomSheetDestination.NavArgs> {

    override val routeName: String = "learn_more_bottom_sheet"
    /**
     * The placeholder name must match the navArgument name and the key read in handleArgs.
     * buildRoute fills this single segment.
     */
    private val routePattern = "$routeName/{walletType}"
    override val style: DestinationStyle = DestinationStyle.BottomSheet

    override val route: String
        get() = routePattern
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("walletType") { type = SerializerRegistry.subscriptionSerializer }
        )

    /**
     * Throws when the bundle has no walletType, so the sheet cannot open without one.
     */
    override fun handleArgs(bundle: Bundle?): NavArgs = NavArgs(
        SerializerRegistry.subscriptionSerializer.safeGet(bundle, "walletType")
            ?: throw RuntimeException("'walletType' argument is mandatory, but was not present!")
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val walletType = navArgs.walletType

        LearnMoreSheetContent(walletType = walletType)
    }

    data class NavArgs(val walletType: WalletType)

    /**
     * Encodes with the same serializer that decodes the argument, so the value survives the trip
     * through the route string.
     */
    fun buildRoute(walletType: WalletType): Route = Route.of(
            "$routeName/${SerializerRegistry.subscriptionSerializer.serializeValue(walletType)}"
        )
}
