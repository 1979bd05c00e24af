package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.nav.args.doubleNavType
import app.nav.args.walletNavType
import app.stc.verification.VerificationNavResult
import booking.anothermethod.AnotherPaymentMethodScreen
import booking.anothermethod.AnotherPaymentScreenResult
import booking.anothermethod.PaymentMethod
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object AnotherPaymentMethodScreenDestination : TypedDestination<AnotherPaymentMethodScreenDestination.NavArgs> {
    // Base route; routePattern appends the argument placeholders to it.
    override val route: String = "another_payment_method_screen"

    /**
     * All three arguments are path segments, so none is nullable and every route must supply each
     * one.
     */
    override val routePattern: String = "$route/{orderId}/{totalCost}/{selectedWallet}"

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        // Values are taken positionally from NavArgs (orderId, totalCost, selectedWallet), so that
        // field order must be kept.
        val (orderId, totalCost, selectedWallet) = navArgs
        // This screen uses two result channels. It sends AnotherPaymentScreenResult back to its
        // caller and receives VerificationNavResult from
        // StcPhoneNumberVerificationBookingScreenRouteDestination.
        AnotherPaymentMethodScreen(
            orderId = orderId,
            totalCost = totalCost,
            selectedWallet = selectedWallet,
            bookingViewModel = dependencyContainer.require(),
            navigation = destinationsNavigator,
            rootNavigationHolder = dependencyContainer.require(),
            creditCardResultRecipient = dependencyContainer.require(),
            resultNavigator = dependencyContainer.require(),
            anotherPaymentResultRecipient = resultBackNavigator<AnotherPaymentScreenResult>(),
            phoneNumberVerificationResultRecipient = resultRecipient<StcPhoneNumberVerificationBookingScreenRouteDestination, VerificationNavResult>(),
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("orderId") {
                type = DestinationsStringNavType
            },
            navArgument("totalCost") {
                type = doubleNavType
            },
            navArgument("selectedWallet") {
                type = walletNavType
            }
        )

    /**
     * totalCost and selectedWallet use the custom doubleNavType and walletNavType. The same types
     * must be used in arguments and decodeArgs so the serialized text parses back.
     */
    fun buildRoute(orderId: String, totalCost: Double, selectedWallet: PaymentMethod): Direction = Direction(
        route + "/" + DestinationsStringNavType.serializeValue("orderId", orderId) +
            "/" + doubleNavType.serializeValue(totalCost) +
            "/" + walletNavType.serializeValue(selectedWallet)
    )

    /**
     * Any absent argument throws RuntimeException, because none of them has a null fallback.
     */
    override fun decodeArgs(bundle: Bundle): NavArgs {
        return NavArgs(
            orderId = DestinationsStringNavType[bundle, "orderId"] ?: throw RuntimeException("'orderId' argument is mandatory, but was not present!"),
            totalCost = doubleNavType[bundle, "totalCost"] ?: throw RuntimeException("'totalCost' argument is mandatory, but was not present!"),
            selectedWallet = walletNavType[bundle, "selectedWallet"] ?: throw RuntimeException("'selectedWallet' argument is mandatory, but was not present!")
        )
    }

    data class NavArgs(
        val orderId: String,
        val totalCost: Double,
        val selectedWallet: PaymentMethod,
    )
}
