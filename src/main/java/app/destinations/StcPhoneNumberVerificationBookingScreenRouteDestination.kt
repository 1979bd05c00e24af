/*
 * Declares the destination that verifies a phone number during booking; its route carries the
 * phone number, a retry delay and a payment token as three path segments. buildRoute and invoke
 * encode those values into a Direction, and argsFrom decodes them from the bundle with matching
 * nav types. Content passes the decoded values to StcPhoneVerificationScreen together with the
 * booking view model and the root navigation holder from the dependency container. The screen
 * sends its outcome back through a result navigator typed to VerificationNavResult.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.booking.otp.StcPhoneVerificationScreen
import app.booking4.BookingViewModel
import app.navigation.RootNavigationHolder
import app.stc.verification.VerificationNavResult
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object StcPhoneNumberVerificationBookingScreenRouteDestination : TypedDestination<StcPhoneNumberVerificationBookingScreenRouteDestination.NavArgs> {
    override val baseRoute: String = "stc_phone_number_verification_booking_screen_route"

    /**
     * The order of segments here must match the template in buildRoute, where phoneNumber comes
     * first, retryAfter second and stcPaymentToken last; for example, retryAfter 30 fills the
     * middle segment as 30.
     */
    override val route: String = "$baseRoute/{phoneNumber}/{retryAfter}/{stcPaymentToken}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("phoneNumber") {
                type = DestinationsStringNavType
            },
            navArgument("retryAfter") {
                type = DestinationsIntNavType
            },
            navArgument("stcPaymentToken") {
                type = DestinationsStringNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // The booking view model and the root holder are both required from this container. The
        // result back navigator lets the screen return a VerificationNavResult to whichever
        // destination opened it.
        val dependencies = buildDependencies()
        val args = navArgs
        StcPhoneVerificationScreen(
            phoneNumber = args.phoneNumber,
            retryAfter = args.retryAfter,
            stcPaymentToken = args.stcPaymentToken,
            bookingViewModel = dependencies.require<BookingViewModel>(),
            rootNavController = dependencies.require<RootNavigationHolder>(),
            resultNavigator = resultBackNavigator<VerificationNavResult>(),
        )
    }

    /**
     * All three arguments are mandatory: a null from safeGet for any key throws, so a bundle that
     * lacks any of the three values never reaches Content.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
            phoneNumber = DestinationsStringNavType.safeGet(bundle, "phoneNumber") ?: throw RuntimeException("'phoneNumber' argument is mandatory, but was not present!"),
            retryAfter = DestinationsIntNavType.safeGet(bundle, "retryAfter") ?: throw RuntimeException("'retryAfter' argument is mandatory, but was not present!"),
            stcPaymentToken = DestinationsStringNavType.safeGet(bundle, "stcPaymentToken") ?: throw RuntimeException("'stcPaymentToken' argument is mandatory, but was not present!")
    )

    fun buildRoute(phoneNumber: String, retryAfter: Int, stcPaymentToken: String): Direction {
        val baseRoute = baseRoute
        val accumulator = baseRoute
        // The string values are serialized with their argument name passed in, while the Int needs
        // only its value.
        val phoneNumberValue = DestinationsStringNavType.serializeValue("phoneNumber", phoneNumber)
        val retryAfterValue = DestinationsIntNavType.serializeValue(retryAfter)
        val stcPaymentTokenValue = DestinationsStringNavType.serializeValue("stcPaymentToken", stcPaymentToken)
        return Direction("$accumulator/$phoneNumberValue/$retryAfterValue/$stcPaymentTokenValue")
    }

    override fun invoke(navArgs: NavArgs): Direction = buildRoute(navArgs.phoneNumber, navArgs.retryAfter, navArgs.stcPaymentToken)

    data class NavArgs(
            val phoneNumber: String,
            val retryAfter: Int,
            val stcPaymentToken: String
    )
}
