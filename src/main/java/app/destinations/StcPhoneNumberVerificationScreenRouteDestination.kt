/*
 * Defines the navigation destination for STC phone-number verification. phoneNumber, retryAfter
 * and stcPaymentToken are required path segments, and topUpId and topUpAmount are optional query
 * parameters. buildRoute and invoke encode NavArgs into that route, and argsFrom decodes the
 * Bundle back. Content hands the values to StcPhoneNumberVerificationScreenRoute with a result
 * navigator that sends a VerificationNavResult back to the previous screen.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.nav.args.DoubleNavTypes
import app.stc.verification.StcPhoneNumberVerificationScreenRoute
import app.stc.verification.VerificationNavResult
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction

object StcPhoneNumberVerificationScreenRouteDestination : TypedDestination<StcPhoneNumberVerificationScreenRouteDestination.NavArgs> {
    // Base route; route appends the argument placeholders to it.
    override val baseRoute: String = "stc_phone_number_verification_screen_route"

    /**
     * The path order here is phoneNumber, retryAfter, stcPaymentToken, which differs from the
     * NavArgs field order. buildRoute must write segments in this path order.
     */
    override val route: String = "$baseRoute/{phoneNumber}/{retryAfter}/{stcPaymentToken}?topUpId={topUpId}&topUpAmount={topUpAmount}"

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Positional destructuring uses the NavArgs field order, not the route order. Since
        // topUpId and retryAfter are both Int values, these local names must track that order
        // exactly.
        val (phoneNumber, topUpId, topUpAmount, retryAfter, stcPaymentToken) = navArgs
        // topUpAmount reaches the screen under the name amount.
        StcPhoneNumberVerificationScreenRoute(
            phoneNumber = phoneNumber,
            topUpId = topUpId,
            amount = topUpAmount,
            retryAfter = retryAfter,
            stcPaymentToken = stcPaymentToken,
            resultNavigator = resultBackNavigator<VerificationNavResult>()
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("phoneNumber") {
                type = DestinationsStringNavType
            },
            navArgument("topUpId") {
                type = DestinationsIntNavType
                // topUpId and topUpAmount are declared nullable to match their optional query
                // placement.
                nullable = true
            },
            navArgument("topUpAmount") {
                type = DoubleNavTypes.instance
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
     * The three path values throw a RuntimeException when missing, while the two query values fall
     * back to null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            phoneNumber = DestinationsStringNavType.safeGet(bundle, "phoneNumber") ?: throw RuntimeException("'phoneNumber' argument is mandatory, but was not present!"),
            topUpId = DestinationsIntNavType.safeGet(bundle, "topUpId"),
            topUpAmount = DoubleNavTypes.instance.safeGet(bundle, "topUpAmount"),
            retryAfter = DestinationsIntNavType.safeGet(bundle, "retryAfter") ?: throw RuntimeException("'retryAfter' argument is mandatory, but was not present!"),
            stcPaymentToken = DestinationsStringNavType.safeGet(bundle, "stcPaymentToken") ?: throw RuntimeException("'stcPaymentToken' argument is mandatory, but was not present!")
        )
    }

    /**
     * For example, phoneNumber "0500", retryAfter 30 and stcPaymentToken "t" give path segments
     * for 0500, 30 and t in that order after the base route. These are followed by the ?topUpId=
     * and &topUpAmount= keys, which are always written, even when their values are null.
     */
    fun buildRoute(phoneNumber: String, topUpId: Int?, topUpAmount: Double?, retryAfter: Int, stcPaymentToken: String): Direction = Direction(
        baseRoute + "/" + DestinationsStringNavType.serializeValue("phoneNumber", phoneNumber) +
            "/" + DestinationsIntNavType.serializeValue(retryAfter) +
            "/" + DestinationsStringNavType.serializeValue("stcPaymentToken", stcPaymentToken) +
            "?topUpId=" + DestinationsIntNavType.serializeValue(topUpId) +
            "&topUpAmount=" + DoubleNavTypes.instance.serializeValue(topUpAmount)
    )

    /**
     * with(navArgs) gives direct access to the fields, but they are still passed positionally.
     * Their order must match buildRoute's parameter list, where two Int and two String parameters
     * could be swapped unnoticed.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) { buildRoute(phoneNumber, topUpId, topUpAmount, retryAfter, stcPaymentToken) }

    data class NavArgs(
        val phoneNumber: String,
        val topUpId: Int?,
        val topUpAmount: Double?,
        val retryAfter: Int,
        val stcPaymentToken: String,
    )
}
