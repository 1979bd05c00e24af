/*
 * Defines the navigation destination for the auth flow screen, whose route carries four optional
 * query arguments. The arguments list declares each argument's nav type, nullability and default.
 * argsFrom reads the same keys out of a Bundle into NavArgs, and Content passes them to
 * AuthFlowScreen. In the other direction, invoke and createRoute serialize argument values into a
 * concrete route that matches ROUTE_PATTERN.
 */
package app.destinations

import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.resultBackNavigator
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.auth.flow.AuthFlowResult
import app.auth.flow.AuthFlowScreen
import contactus5.ReportSubmissionStatus
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination of the auth flow screen.
 */
object AuthFlowDestination : TypedDestination<AuthFlowDestination.NavArgs> {

    /**
     * This must be initialized before ROUTE_PATTERN because object properties are set up in
     * declaration order and ROUTE_PATTERN reads baseRoute. Declaring the pattern first would embed
     * null in it.
     */
    override val baseRoute: String = ROUTE_NAME

    override val route: String
        get() = ROUTE_PATTERN

    override val arguments: List<NamedNavArgument>
        get() {
        return listOf(
            navArgument(ARG_WITH_SKIP_LOGIN_OPTION) {
                type = DestinationsBooleanNavType
                // argsFrom throws if this argument reads back as null, so it must stay non-nullable
                // with a default.
                defaultValue = false
            },
            navArgument(ARG_INITIAL_PHONE_NUMBER) {
                type = DestinationsStringNavType
                // Nullable with a null default, so an omitted phone number reaches argsFrom and
                // the screen as null rather than failing.
                nullable = true
                defaultValue = null
            },
            navArgument(ARG_SKIP_LOGIN_IN_VERIFY_OTP_DELAY) {
                type = DestinationsLongNavType
                nullable = true
                defaultValue = null
            },
            navArgument(ARG_OTP_COUNT_DOWN) {
                type = DestinationsIntNavType
                nullable = true
                defaultValue = null
            }
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        // Each NavArgs field is forwarded unchanged. The back navigator lets this screen return an
        // AuthFlowResult to whichever screen opened it, and the recipient receives the
        // ReportSubmissionStatus that ContactUsScreenDestination sends back.
        AuthFlowScreen(
            navigator = destinationsNavigator,
            navController = navController,
            resultNavigator = resultBackNavigator<AuthFlowResult>(),
            contactUsScreenResultRecipient = resultRecipient<ContactUsScreenDestination, ReportSubmissionStatus>(),
            withSkipLoginOption = args.withSkipLoginOption,
            initialPhoneNumber = args.initialPhoneNumber,
            skipLoginInVerifyOtpDelay = args.skipLoginInVerifyOtpDelay,
            otpCountDown = args.otpCountDown
        )
    }

    /**
     * Only withSkipLoginOption can throw here. The other three fall back to null when the bundle
     * lacks them, which matches their nullable declarations.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            withSkipLoginOption = DestinationsBooleanNavType.safeGet(bundle, ARG_WITH_SKIP_LOGIN_OPTION)
                ?: throw RuntimeException(
                    "'$ARG_WITH_SKIP_LOGIN_OPTION' argument is not mandatory and not nullable but was not present!"
                ),
            initialPhoneNumber = DestinationsStringNavType.safeGet(bundle, ARG_INITIAL_PHONE_NUMBER),
            skipLoginInVerifyOtpDelay = DestinationsLongNavType.safeGet(bundle, ARG_SKIP_LOGIN_IN_VERIFY_OTP_DELAY),
            otpCountDown = DestinationsIntNavType.safeGet(bundle, ARG_OTP_COUNT_DOWN)
        )
    }

    /**
     * with(navArgs) makes the four names resolve against NavArgs, so this replays the stored
     * values through createRoute.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        createRoute(withSkipLoginOption, initialPhoneNumber, skipLoginInVerifyOtpDelay, otpCountDown)
    }

    /**
     * Defaults here match arguments and createRoute, so an omitted argument means the same
     * thing in all three places.
     */
    data class NavArgs(
        val withSkipLoginOption: Boolean = false,
        val initialPhoneNumber: String? = null,
        val skipLoginInVerifyOtpDelay: Long? = null,
        val otpCountDown: Int? = null
    )

    private const val ROUTE_NAME = "auth_flow_screen"

    private val ROUTE_PATTERN = "$baseRoute?$ARG_WITH_SKIP_LOGIN_OPTION={$ARG_WITH_SKIP_LOGIN_OPTION}" +
            "&$ARG_INITIAL_PHONE_NUMBER={$ARG_INITIAL_PHONE_NUMBER}" +
            "&$ARG_SKIP_LOGIN_IN_VERIFY_OTP_DELAY={$ARG_SKIP_LOGIN_IN_VERIFY_OTP_DELAY}" +
            "&$ARG_OTP_COUNT_DOWN={$ARG_OTP_COUNT_DOWN}"

    /**
     * The defaults mirror NavArgs. A call with no arguments builds a route with
     * withSkipLoginOption false and the other three unset.
     */
    fun createRoute(
        withSkipLoginOption: Boolean = false,
        initialPhoneNumber: String? = null,
        skipLoginInVerifyOtpDelay: Long? = null,
        otpCountDown: Int? = null
    ): Direction {
        val basePath = baseRoute
        // All four keys are always appended, even for null values, so the route keeps the shape of
        // ROUTE_PATTERN. For example, createRoute(withSkipLoginOption = true) gives
        // auth_flow_screen?withSkipLoginOption= with the serialized true, followed by the other
        // three keys with their serialized nulls.
        val queryParams = buildString {
            append("?$ARG_WITH_SKIP_LOGIN_OPTION=${DestinationsBooleanNavType.serializeValue(withSkipLoginOption)}")
            append("&$ARG_INITIAL_PHONE_NUMBER=${DestinationsStringNavType.serializeValue(ARG_INITIAL_PHONE_NUMBER, initialPhoneNumber)}")
            append("&$ARG_SKIP_LOGIN_IN_VERIFY_OTP_DELAY=${DestinationsLongNavType.serializeValue(skipLoginInVerifyOtpDelay)}")
            append("&$ARG_OTP_COUNT_DOWN=${DestinationsIntNavType.serializeValue(otpCountDown)}")
        }
        return Direction("$basePath$queryParams")
    }

    /**
     * These keys are shared by the pattern, the arguments list, argsFrom and createRoute, so
     * renaming one changes the key in all four places at once.
     */
    private const val ARG_WITH_SKIP_LOGIN_OPTION = "withSkipLoginOption"
    private const val ARG_INITIAL_PHONE_NUMBER = "initialPhoneNumber"
    private const val ARG_SKIP_LOGIN_IN_VERIFY_OTP_DELAY = "skipLoginInVerifyOtpDelay"
    private const val ARG_OTP_COUNT_DOWN = "otpCountDown"
}
