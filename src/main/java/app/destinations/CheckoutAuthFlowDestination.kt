/*
 * Declares the navigation destination for a checkout authentication screen that takes four
 * optional query arguments. Callers get a route from invoke, which passes a NavArgs to buildRoute.
 * When the screen opens, argsFrom reads the Bundle back into NavArgs using the same nav types.
 * Content then hands those values, the navigators and two result channels to
 * CheckoutAuthFlowScreen: one sends an AuthFlowResult back to the previous screen, and the other
 * receives a ReportSubmissionStatus from ContactUsScreenDestination.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.auth.flow.AuthFlowResult
import an.CheckoutAuthFlowScreen
import androidx.navigation.NavController
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import contactus5.ReportSubmissionStatus
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.spec.Direction
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.result.ResultBackNavigator

object CheckoutAuthFlowDestination : TypedDestination<CheckoutAuthFlowDestination.NavArgs> {

    override val baseRoute: String = "checkout_auth_flow_screen"

    /**
     * All four arguments are query parameters, so the path is just baseRoute. Each brace
     * placeholder is matched by name against an entry in arguments, so renaming one side alone
     * breaks parsing.
     */
    override val route: String = "${this.baseRoute}?withSkipLoginOption={withSkipLoginOption}&initialPhoneNumber={initialPhoneNumber}&skipLoginInVerifyOtpDelay={skipLoginInVerifyOtpDelay}&otpCountDown={otpCountDown}"

    /**
     * This is a getter, so a fresh list of argument definitions is built on every read.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(
                "withSkipLoginOption",
                {
                    type = DestinationsBooleanNavType
                    // Only this argument is not nullable with a null default, and it is the only
                    // one argsFrom rejects when absent.
                    defaultValue = false
                },
            ),
            navArgument(
                "initialPhoneNumber",
                {
                    // With nullable true and a null default, a route that leaves this value empty
                    // or out still matches, and argsFrom returns null for it.
                    type = DestinationsStringNavType
                    nullable = true
                    defaultValue = null
                },
            ),
            navArgument(
                "skipLoginInVerifyOtpDelay",
                {
                    // Like initialPhoneNumber, this Long stays null when the route does not carry
                    // it.
                    type = DestinationsLongNavType
                    nullable = true
                    defaultValue = null
                },
            ),
            navArgument(
                "otpCountDown",
                {
                    // Same nullable-with-null-default rule, so otpCountDown may reach the screen
                    // as null.
                    type = DestinationsIntNavType
                    nullable = true
                    defaultValue = null
                },
            ),
        )

    /**
     * Fills the same placeholders in the same order as route. Each value goes through the same nav
     * type declared for it in arguments, so what is written here is what argsFrom reads back.
     */
    fun buildRoute(
        withSkipLoginOption: Boolean,
        initialPhoneNumber: String?,
        skipLoginInVerifyOtpDelay: Long?,
        otpCountDown: Int?,
    ): Direction = Direction(
        "${this.baseRoute}?withSkipLoginOption=${DestinationsBooleanNavType.serializeValue(withSkipLoginOption)}&initialPhoneNumber=${DestinationsStringNavType.serializeValue("initialPhoneNumber", initialPhoneNumber)}&skipLoginInVerifyOtpDelay=${DestinationsLongNavType.serializeValue(skipLoginInVerifyOtpDelay)}&otpCountDown=${DestinationsIntNavType.serializeValue(otpCountDown)}",
    )

    @Composable
    override fun DestinationScope<CheckoutAuthFlowDestination.NavArgs>.Content() {
        // navArgs is filled in by argsFrom from the back-stack entry's arguments.
        val args: CheckoutAuthFlowDestination.NavArgs = this.navArgs
        val navController: DestinationsNavigator = this.destinationsNavigator
        val navBackStackEntry: NavController = this.navController
        // Values sent through this navigator go back to whichever destination opened this one,
        // typed as AuthFlowResult.
        val authFlowResult: ResultBackNavigator<AuthFlowResult> = this.resultBackNavigator<AuthFlowResult>()
        // Delivers a ReportSubmissionStatus when ContactUsScreenDestination navigates back with a
        // result to this screen.
        val creditCardResult: ResultRecipient<ContactUsScreenDestination, ReportSubmissionStatus> =
            this.resultRecipient<ContactUsScreenDestination, ReportSubmissionStatus>()
        // The screen's parameter names differ from the argument names, so this call is the only
        // place that pairs them; for example, otpCountDown feeds otpLength and withSkipLoginOption
        // feeds shouldCompleteProfile.
        return CheckoutAuthFlowScreen(
            navigator = navController,
            navController = navBackStackEntry,
            resultNavigator = authFlowResult,
            contactUsScreenResultRecipient = creditCardResult,
            shouldCompleteProfile = args.withSkipLoginOption,
            phoneNumber = args.initialPhoneNumber,
            userId = args.skipLoginInVerifyOtpDelay,
            otpLength = args.otpCountDown,
        )
    }

    /**
     * Of the four values, only withSkipLoginOption is checked for presence; the other three pass
     * through as null when missing.
     */
    override fun argsFrom(bundle: Bundle?): CheckoutAuthFlowDestination.NavArgs {
        val withSkipLoginOption: kotlin.Boolean? = DestinationsBooleanNavType.safeGet(bundle, "withSkipLoginOption")
        if (withSkipLoginOption == null) {
            // Reached only if the Bundle has no Boolean under this key, because the declared
            // default of false normally fills it in.
            throw RuntimeException("'withSkipLoginOption' argument is not mandatory and not nullable but was not present!")
        }
        val initialPhoneNumber: String? = DestinationsStringNavType.safeGet(bundle, "initialPhoneNumber")

        val skipLoginInVerifyOtpDelay: Long? = DestinationsLongNavType.safeGet(
            bundle,
            "skipLoginInVerifyOtpDelay",
        )

        val otpCountDown: Int? = DestinationsIntNavType.safeGet(bundle, "otpCountDown")

        return NavArgs(
            withSkipLoginOption = withSkipLoginOption,
            initialPhoneNumber = initialPhoneNumber,
            skipLoginInVerifyOtpDelay = skipLoginInVerifyOtpDelay,
            otpCountDown = otpCountDown,
        )
    }

    /**
     * with(navArgs) lets the four fields be named bare, so invoke(NavArgs(withSkipLoginOption =
     * true)) builds a route that carries true and the three null defaults.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        buildRoute(withSkipLoginOption, initialPhoneNumber, skipLoginInVerifyOtpDelay, otpCountDown)
    }

    /**
     * These defaults match the defaultValue entries in arguments, so a NavArgs built in code and
     * one parsed from a bare route agree.
     */
    data class NavArgs(
        val withSkipLoginOption: Boolean = false,
        val initialPhoneNumber: String? = null,
        val skipLoginInVerifyOtpDelay: Long? = null,
        val otpCountDown: Int? = null,
    )
}
