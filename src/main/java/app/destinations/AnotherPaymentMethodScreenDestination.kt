/*
 * Defines the navigation destination for the alternative payment screen. Its route has three
 * required path segments. buildRoute and invoke turn typed values into a Direction, and arguments
 * tells the navigation library how each placeholder is typed. argsFrom reads the Bundle back into
 * NavArgs, and Content passes those NavArgs plus resolved dependencies to
 * AnotherPaymentMethodScreen. The placeholder names in route, the names in arguments and the keys
 * read in argsFrom must stay identical, or values will not be found.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.nav.args.DoubleNavTypes
import app.nav.args.anotherPaymentMethodSelectedWalletNavType
import app.stc.verification.VerificationNavResult
import booking.anothermethod.AnotherPaymentMethodScreen
import booking.anothermethod.AnotherPaymentScreenResult
import booking.anothermethod.AnotherPaymentMethodSelectedWallet
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object AnotherPaymentMethodScreenDestination : TypedDestination<AnotherPaymentMethodScreenDestination.NavArgs> {
    // Base route; route appends the argument placeholders to it.
    override val baseRoute: String = "another_payment_method_screen"

    /**
     * All three arguments are path segments, so none can be left out of a route built for this
     * destination.
     */
    override val route: String = "$baseRoute/{orderId}/{totalCost}/{selectedWallet}"

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Each require() call resolves an object from this container by the parameter type it is
        // assigned to, covering the view model, the root controller and two result recipients.
        val dependencyContainer = buildDependencies()
        // Destructuring is positional and follows the declared field order of NavArgs, so
        // reordering those fields changes which value each local name receives.
        val (orderId, totalCost, selectedWallet) = navArgs
        // totalCost is handed to the screen as walletAmount. The STC verification recipient is
        // typed to the booking verification destination and VerificationNavResult.
        AnotherPaymentMethodScreen(
            orderId = orderId,
            walletAmount = totalCost,
            selectedWallet = selectedWallet,
            bookingViewModel = dependencyContainer.require(),
            navigator = destinationsNavigator,
            rootNavController = dependencyContainer.require(),
            creditCardResultRecipient = dependencyContainer.require(),
            payment3DScreenResultRecipient = dependencyContainer.require(),
            resultNavigator = resultBackNavigator<AnotherPaymentScreenResult>(),
            stcPhoneNumberVerificationResultRecipient = resultRecipient<StcPhoneNumberVerificationBookingScreenRouteDestination, VerificationNavResult>(),
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("orderId") {
                type = DestinationsStringNavType
            },
            navArgument("totalCost") {
                type = DoubleNavTypes.instance
            },
            navArgument("selectedWallet") {
                type = anotherPaymentMethodSelectedWalletNavType
            }
        )

    /**
     * totalCost and selectedWallet use the custom doubleNavType and walletNavType. The same types
     * must be used in arguments and argsFrom so the serialized text parses back.
     */
    fun buildRoute(orderId: String, totalCost: Double, selectedWallet: AnotherPaymentMethodSelectedWallet): Direction = Direction(
        baseRoute + "/" + DestinationsStringNavType.serializeValue("orderId", orderId) +
            "/" + DoubleNavTypes.instance.serializeValue(totalCost) +
            "/" + anotherPaymentMethodSelectedWalletNavType.serializeValue(selectedWallet)
    )

    /**
     * Every argument is mandatory here. When safeGet yields null for a key, the elvis throws a
     * RuntimeException naming that argument.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            orderId = DestinationsStringNavType.safeGet(bundle, "orderId") ?: throw RuntimeException("'orderId' argument is mandatory, but was not present!"),
            totalCost = DoubleNavTypes.instance.safeGet(bundle, "totalCost") ?: throw RuntimeException("'totalCost' argument is mandatory, but was not present!"),
            selectedWallet = anotherPaymentMethodSelectedWalletNavType.safeGet(bundle, "selectedWallet") ?: throw RuntimeException("'selectedWallet' argument is mandatory, but was not present!")
        )
    }

    /**
     * Typed navigation is routed through buildRoute, so both paths produce the same route string.
     */
    override fun invoke(navArgs: NavArgs): Direction = buildRoute(navArgs.orderId, navArgs.totalCost, navArgs.selectedWallet)

    data class NavArgs(
        val orderId: String,
        val totalCost: Double,
        val selectedWallet: AnotherPaymentMethodSelectedWallet,
    )
}
