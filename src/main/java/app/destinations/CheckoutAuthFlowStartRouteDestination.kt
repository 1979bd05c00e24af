/*
 * Defines the navigation destination for the checkout sign-in start screen, with one required
 * boolean path segment and three optional query parameters. Callers build a Direction with
 * createRoute or invoke, and argsFrom turns the received bundle back into NavArgs using the
 * declarations in arguments. Content then renders CheckoutAuthFlowStartRoute with those values, a
 * dependency from buildDependencies and two result channels. The argument names in ROUTE_PATTERN,
 * arguments, argsFrom and createRoute must be spelled the same, or a value written on one side is
 * not found on the other.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.auth.flow.AuthFlowResult
import an.CheckoutAuthFlowResult
import an.CheckoutAuthFlowStartRoute
import app.navigation.RootNavigationHolder
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object CheckoutAuthFlowStartRouteDestination : TypedDestination<CheckoutAuthFlowStartRouteDestination.NavArgs> {

    private const val ROUTE = "checkout_auth_flow_start_route"

    override val baseRoute: String
        get() = ROUTE

    /**
     * The path slot makes withSkipCompleteProfileOption required for the route to match. The three
     * query parameters may be left out, and then they take the null defaults declared in
     * arguments.
     */
    private val ROUTE_PATTERN = baseRoute + "/{withSkipCompleteProfileOption}?initialPhoneNumber={initialPhoneNumber}&skipLoginInVerifyOtpDelay={skipLoginInVerifyOtpDelay}&otpCountDown={otpCountDown}"

    override val route: String
        get() = ROUTE_PATTERN

    /**
     * This is a getter, so the list is rebuilt on every read. Each entry is matched to the pattern
     * by its name, not by its position.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("withSkipCompleteProfileOption") {
                type = DestinationsBooleanNavType
            }, navArgument("initialPhoneNumber") {
                type = DestinationsStringNavType
                nullable = true
                // Being nullable with a null default is what lets this query parameter be left
                // out. The Long and Int arguments below follow the same rule.
                defaultValue = null
            }, navArgument("skipLoginInVerifyOtpDelay") {
                type = DestinationsLongNavType
                nullable = true
                defaultValue = null
            }, navArgument("otpCountDown") {
                type = DestinationsIntNavType
                nullable = true
                defaultValue = null
            }
        )

    /**
     * A missing boolean throws, since a route without it is broken. The three optional values come
     * back null when they are absent.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            withSkipCompleteProfileOption = DestinationsBooleanNavType.safeGet(bundle, "withSkipCompleteProfileOption")
                ?: throw RuntimeException("'withSkipCompleteProfileOption' argument is mandatory, but was not present!"),
            initialPhoneNumber = DestinationsStringNavType.safeGet(bundle, "initialPhoneNumber"),
            skipLoginInVerifyOtpDelay = DestinationsLongNavType.safeGet(bundle, "skipLoginInVerifyOtpDelay"),
            otpCountDown = DestinationsIntNavType.safeGet(bundle, "otpCountDown")
        )
    }
    /**
     * Example: createRoute(true, "12345", 30L, 6) yields
     * "checkout_auth_flow_start_route/true?initialPhoneNumber=12345&skipLoginInVerifyOtpDelay=30&otpCountDown=6".
     * Every query key is written even when its value is null, and each nav type's serializeValue
     * decides the text for null.
     */
    fun createRoute(
        withSkipCompleteProfileOption: Boolean,
        initialPhoneNumber: String? = null,
        skipLoginInVerifyOtpDelay: Long? = null,
        otpCountDown: Int? = null
    ): Direction = Direction(
        baseRoute +
                "/${DestinationsBooleanNavType.serializeValue(withSkipCompleteProfileOption)}" +
                "?initialPhoneNumber=${DestinationsStringNavType.serializeValue("initialPhoneNumber", initialPhoneNumber)}" +
                "&skipLoginInVerifyOtpDelay=${DestinationsLongNavType.serializeValue(skipLoginInVerifyOtpDelay)}" +
                "&otpCountDown=${DestinationsIntNavType.serializeValue(otpCountDown)}"
    )

    /**
     * Turns decoded NavArgs back into the same Direction that createRoute builds, so a destination
     * can be re-targeted from its own arguments.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        createRoute(withSkipCompleteProfileOption, initialPhoneNumber, skipLoginInVerifyOtpDelay, otpCountDown)
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // require fails if buildDependencies did not supply a RootNavigationHolder.
        val dependencies = buildDependencies()
        val args = navArgs
        CheckoutAuthFlowStartRoute(
            navigator = destinationsNavigator,
            rootNavController = dependencies.require<RootNavigationHolder>(),
            resultRecipient = resultRecipient<CheckoutAuthFlowDestination, AuthFlowResult>(),
            resultNavigator = resultBackNavigator<CheckoutAuthFlowResult>(),
            shouldCompleteProfile = args.withSkipCompleteProfileOption,
            phoneNumber = args.initialPhoneNumber,
            userId = args.skipLoginInVerifyOtpDelay,
            otpLength = args.otpCountDown
        )
    }

    /**
     * Holds the decoded arguments. Only withSkipCompleteProfileOption is non-null, matching the
     * one argument declared without nullable.
     */
    data class NavArgs(
        val withSkipCompleteProfileOption: Boolean,
        val initialPhoneNumber: String?,
        val skipLoginInVerifyOtpDelay: Long?,
        val otpCountDown: Int?
    )
}
