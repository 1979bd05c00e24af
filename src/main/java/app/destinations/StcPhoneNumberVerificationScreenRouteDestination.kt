package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.nav.args.doubleNavType
import app.stc.verification.StcPhoneNumberVerificationScreenRoute
import app.stc.verification.VerificationNavResult
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction

object StcPhoneNumberVerificationScreenRouteDestination : TypedDestination<StcPhoneNumberVerificationScreenRouteDestination.NavArgs> {
    // Base route; routePattern appends the argument placeholders to it.
    override val route: String = "stc_phone_number_verification_screen_route"

    /**
     * Path segments come in the order phoneNumber, retryAfter, stcPaymentToken, which differs from
     * the NavArgs order. The nullable topUpId and topUpAmount are query parameters so they can be
     * left out.
     */
    override val routePattern: String = "$route/{phoneNumber}/{retryAfter}/{stcPaymentToken}?topUpId={topUpId}&topUpAmount={topUpAmount}"

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructuring follows NavArgs declaration order, not the names used here. topUpId and
        // retryAfter are both Int-based, so reordering those NavArgs fields would silently swap
        // them.
        val (phoneNumber, topUpId, topUpAmount, retryAfter, stcPaymentToken) = navArgs
        StcPhoneNumberVerificationScreenRoute(
            phoneNumber = phoneNumber,
            topUpId = topUpId,
            topUpAmount = topUpAmount,
            retryAfter = retryAfter,
            stcPaymentToken = stcPaymentToken,
            resultRecipient = resultBackNavigator<VerificationNavResult>()
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("phoneNumber") {
                type = DestinationsStringNavType
            },
            navArgument("topUpId") {
                type = DestinationsIntNavType
                nullable = true
            },
            navArgument("topUpAmount") {
                type = doubleNavType
                nullable = true
            },
            navArgument("retryAfter") {
                type = DestinationsIntNavType
            },
            navArgument("stcPaymentToken") {
                type = DestinationsStringNavType
            }
        )

    /**
     * phoneNumber, retryAfter and stcPaymentToken throw when absent. topUpId and topUpAmount
     * decode to null instead.
     */
    override fun decodeArgs(bundle: Bundle): NavArgs {
        return NavArgs(
            phoneNumber = DestinationsStringNavType[bundle, "phoneNumber"] ?: throw RuntimeException("'phoneNumber' argument is mandatory, but was not present!"),
            topUpId = DestinationsIntNavType[bundle, "topUpId"],
            topUpAmount = doubleNavType[bundle, "topUpAmount"],
            retryAfter = DestinationsIntNavType[bundle, "retryAfter"] ?: throw RuntimeException("'retryAfter' argument is mandatory, but was not present!"),
            stcPaymentToken = DestinationsStringNavType[bundle, "stcPaymentToken"] ?: throw RuntimeException("'stcPaymentToken' argument is mandatory, but was not present!")
        )
    }

    /**
     * Segments must be appended in routePattern order, not parameter order. For example,
     * retryAfter = 30 becomes the second path segment, between phoneNumber and stcPaymentToken.
     * Each argument must use the same nav type here as in arguments and decodeArgs, or the value
     * will not round-trip.
     */
    fun buildRoute(phoneNumber: String, topUpId: Int?, topUpAmount: Double?, retryAfter: Int, stcPaymentToken: String): Direction = Direction(
        route + "/" + DestinationsStringNavType.serializeValue("phoneNumber", phoneNumber) +
            "/" + DestinationsIntNavType.serializeValue(retryAfter) +
            "/" + DestinationsStringNavType.serializeValue("stcPaymentToken", stcPaymentToken) +
            "?topUpId=" + DestinationsIntNavType.serializeValue(topUpId) +
            "&topUpAmount=" + doubleNavType.serializeValue(topUpAmount)
    )

    data class NavArgs(
        val phoneNumber: String,
        val topUpId: Int?,
        val topUpAmount: Double?,
        val retryAfter: Int,
        val stcPaymentToken: String,
    )
}
