/*
 * Defines the typed navigation destination for MelnoLioScreenRoute, with four required path
 * arguments and three optional query arguments. buildRoute encodes a set of NavArgs into a route
 * string that matches the route template. argsFrom decodes the Bundle back into NavArgs. Content
 * passes those values to the screen along with a navigator and a result-back navigator. Each
 * argument must use the same nav type in arguments, buildRoute and argsFrom for the round trip to
 * work.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import appstate.ContentType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction
import app.nav.args.SerializerRegistry
import melnolio.MelnoLioScreenResult
import melnolio.MelnoLioScreenRoute
import melnolio.PaymentType

object MelnoLioScreenRouteDestination :
    TypedDestination<MelnoLioScreenRouteDestination.NavArgs> {

    /**
     * Decoded argument set; the first four values are required and the last three may be null.
     */
    data class NavArgs(
        val paymentId: String,
        val paymentDestination: PaymentType,
        val redirectUrl: String,
        val redirectType: ContentType,
        val successUrl: String?,
        val failureUrl: String?,
        val userSessionId: String?
    )

    override val baseRoute = "payment3_d_s_screen_route"
    /**
     * Path segments are positional, so their order here must match the order in which buildRoute
     * writes them. The three trailing values are query parameters.
     */
    override val route: String =
        "$baseRoute/{paymentId}/{paymentDestination}/{redirectUrl}/{redirectType}?successUrl={successUrl}&failureUrl={failureUrl}&userSessionId={userSessionId}"
    /**
     * Because this is a getter, a fresh list is built on each access.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("paymentId") {
            type = DestinationsStringNavType
        }, navArgument("paymentDestination") {
            type = SerializerRegistry.bannerSerializer
        }, navArgument("redirectUrl") {
            type = DestinationsStringNavType
        }, navArgument("redirectType") {
            type = SerializerRegistry.paymentSerializer
        }, navArgument("successUrl") {
            type = DestinationsStringNavType
            nullable = true
        }, navArgument("failureUrl") {
            type = DestinationsStringNavType
            nullable = true
        }, navArgument("userSessionId") {
            type = DestinationsStringNavType
            nullable = true
            // Only userSessionId declares a default, which matches the null default of the same
            // parameter in buildRoute.
            defaultValue = null
        })

    /**
     * Spreads NavArgs into buildRoute and passes userSessionId explicitly rather than relying on
     * its default.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        buildRoute(paymentId, paymentDestination, redirectUrl, redirectType, successUrl, failureUrl, userSessionId)
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        // resultBackNavigator lets the screen return a MelnoLioScreenResult to the destination
        // that opened it.
        MelnoLioScreenRoute(
            paymentId = args.paymentId,
            paymentDestination = args.paymentDestination,
            redirectUrl = args.redirectUrl,
            redirectType = args.redirectType,
            callbackUrl = args.successUrl,
            merchantId = args.failureUrl,
            navigator = destinationsNavigator,
            sessionId = args.userSessionId,
            resultNavigator = resultBackNavigator<MelnoLioScreenResult>()
        )
    }

    /**
     * If safeGet returns null for a required key, this throws a RuntimeException naming that key;
     * the three optional keys pass null through.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            paymentId = DestinationsStringNavType.safeGet(bundle, "paymentId")
                ?: throw RuntimeException("'paymentId' argument is mandatory, but was not present!"),
            paymentDestination = SerializerRegistry.bannerSerializer.safeGet(bundle, "paymentDestination")
                ?: throw RuntimeException("'paymentDestination' argument is mandatory, but was not present!"),
            redirectUrl = DestinationsStringNavType.safeGet(bundle, "redirectUrl")
                ?: throw RuntimeException("'redirectUrl' argument is mandatory, but was not present!"),
            redirectType = SerializerRegistry.paymentSerializer.safeGet(bundle, "redirectType")
                ?: throw RuntimeException("'redirectType' argument is mandatory, but was not present!"),
            successUrl = DestinationsStringNavType.safeGet(bundle, "successUrl"),
            failureUrl = DestinationsStringNavType.safeGet(bundle, "failureUrl"),
            userSessionId = DestinationsStringNavType.safeGet(bundle, "userSessionId")
        )
    }

    /**
     * Writes each value in template order, using the same nav type that argsFrom reads it with.
     * For example, paymentId "p1" becomes the first segment after payment3_d_s_screen_route/. All
     * three query keys are always written, even when their values are null.
     */
    fun buildRoute(
        paymentId: String,
        paymentDestination: PaymentType,
        redirectUrl: String,
        redirectType: ContentType,
        successUrl: String?,
        failureUrl: String?,
        userSessionId: String? = null
    ): Direction = Direction(
        "$baseRoute/" +
                "${DestinationsStringNavType.serializeValue("paymentId", paymentId)}/" +
                "${SerializerRegistry.bannerSerializer.serializeValue(paymentDestination)}/" +
                "${DestinationsStringNavType.serializeValue("redirectUrl", redirectUrl)}/" +
                "${SerializerRegistry.paymentSerializer.serializeValue(redirectType)}?" +
                "successUrl=${
                    DestinationsStringNavType.serializeValue(
                        "successUrl",
                        successUrl
                    )
                }&" +
                "failureUrl=${
                    DestinationsStringNavType.serializeValue(
                        "failureUrl",
                        failureUrl
                    )
                }&" +
                "userSessionId=${
                    DestinationsStringNavType.serializeValue(
                        "userSessionId",
                        userSessionId
                    )
                }"
    )
}
