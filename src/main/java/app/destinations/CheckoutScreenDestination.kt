/*
 * Defines the checkout screen destination, which carries two serialized UI models as required path
 * segments. createRoute and invoke serialize both models into the route string, and argsFrom reads
 * them back through the same nav type instances, throwing if either is missing. Content builds
 * CheckoutScreen from those models, from objects taken out of buildDependencies with require, and
 * from result recipients for three child destinations. One of those child destinations is
 * CheckoutAuthFlowStartRouteDestination, whose result back navigator feeds
 * authFlowResultRecipient.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.navigation.TopUpState
import app.booking4.BookingViewModel
import an.CheckoutAuthFlowResult
import app.commonui.models.OrderUiModel
import app.commonui.models.PaymentDetailsUIModel
import app.navigation.MelnoLioResultRecipient
import app.navigation.CreditCardResultRecipient
import app.navigation.RootNavigationHolder
import app.nav.args.SerializedModelBNavTypes
import app.nav.args.SerializedModelNavTypes
import app.stc.verification.VerificationNavResult
import booking.anothermethod.AnotherPaymentScreenResult
import checkout.CheckoutScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object CheckoutScreenDestination : TypedDestination<CheckoutScreenDestination.NavArgs> {

    private const val ROUTE = "checkout_screen"

    override val baseRoute: String
        get() = ROUTE

    /**
     * There are two path segments in a fixed order: the first is decoded as OrderUiModel and the
     * second as PaymentDetailsUIModel.
     */
    private val ROUTE_PATTERN = baseRoute + "/{orderUIModel}/{paymentDetailsUIModel}"

    override val route: String
        get() = ROUTE_PATTERN

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("orderUIModel") {
                // The two models use different nav type objects. Each argument must be decoded by
                // the same instance that serialized it in createRoute, or argsFrom cannot parse
                // it.
                type = SerializedModelNavTypes.instance
            }, navArgument("paymentDetailsUIModel") {
                type = SerializedModelBNavTypes.instance
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Each require throws if its type is absent. buildDependencies must therefore provide
        // BookingViewModel, CreditCardResultRecipient, TopUpState, MelnoLioResultRecipient and
        // RootNavigationHolder.
        val dependencies = buildDependencies()
        val args = navArgs
        // Each resultRecipient pairs a child destination with the result type that destination
        // sends back. A type must match the child's resultBackNavigator, as CheckoutAuthFlowResult
        // does for CheckoutAuthFlowStartRouteDestination, or no result arrives.
        CheckoutScreen(
            orderUIModel = args.orderUIModel,
            paymentDetailsUIModel = args.paymentDetailsUIModel,
            bookingViewModel = dependencies.require<BookingViewModel>(),
            creditCardResultRecipient = dependencies.require<CreditCardResultRecipient>(),
            resultNavigator = dependencies.require<TopUpState>(),
            payment3DScreenResultRecipient = dependencies.require<MelnoLioResultRecipient>(),
            authFlowResultRecipient = resultRecipient<CheckoutAuthFlowStartRouteDestination, CheckoutAuthFlowResult>(),
            anotherPaymentMethodScreenResultRecipient = resultRecipient<AnotherPaymentMethodScreenDestination, AnotherPaymentScreenResult>(),
            stcPhoneNumberVerificationResultRecipient = resultRecipient<StcPhoneNumberVerificationBookingScreenRouteDestination, VerificationNavResult>(),
            navigator = destinationsNavigator,
            rootNavController = dependencies.require<RootNavigationHolder>()
        )
    }

    /**
     * Neither model has a default. A missing one throws instead of opening checkout with partial
     * data.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            orderUIModel = SerializedModelNavTypes.instance.safeGet(bundle, "orderUIModel")
                ?: throw RuntimeException("'orderUIModel' argument is mandatory, but was not present!"),
            paymentDetailsUIModel = SerializedModelBNavTypes.instance.safeGet(bundle, "paymentDetailsUIModel")
                ?: throw RuntimeException("'paymentDetailsUIModel' argument is mandatory, but was not present!")
        )
    }

    /**
     * Segment order must follow ROUTE_PATTERN: the order model first and the payment details
     * second, each written by the nav type that argsFrom later uses to read it.
     */
    fun createRoute(
        orderUIModel: OrderUiModel,
        paymentDetailsUIModel: PaymentDetailsUIModel
    ): Direction = Direction(
        baseRoute + "/" + SerializedModelNavTypes.instance.serializeValue(orderUIModel) + "/" + SerializedModelBNavTypes.instance.serializeValue(
            paymentDetailsUIModel
        )
    )

    /**
     * Mirrors argsFrom, so the Direction rebuilt from decoded NavArgs points at the same screen
     * with the same models.
     */
    override fun invoke(navArgs: NavArgs): Direction = createRoute(navArgs.orderUIModel, navArgs.paymentDetailsUIModel)

    data class NavArgs(
        val orderUIModel: OrderUiModel,
        val paymentDetailsUIModel: PaymentDetailsUIModel
    )
}
