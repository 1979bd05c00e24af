package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.auth.flow.AuthFlowResult
import an.CheckoutAuthFlowScreen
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

    override val name: String = "checkout_auth_flow_screen"

    /**
     * All four arguments are optional query parameters, so this route still matches when any are
     * left out. Each placeholder name must match the keys used in arguments, buildRoute and
     * parseArgs.
     */
    override val route: String = "${this.name}?withSkipLoginOption={withSkipLoginOption}&initialPhoneNumber={initialPhoneNumber}&skipLoginInVerifyOtpDelay={skipLoginInVerifyOtpDelay}&otpCountDown={otpCountDown}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(
                "withSkipLoginOption",
                {
                    d(DestinationsBooleanNavType)
                    // Only this argument lacks c(true) and b(null), and it is the only one
                    // parseArgs rejects when absent.
                    b(false)
                },
            ),
            navArgument(
                "initialPhoneNumber",
                {
                    d(DestinationsStringNavType)
                    c(true)
                    b(null)
                },
            ),
            navArgument(
                "skipLoginInVerifyOtpDelay",
                {
                    d(DestinationsLongNavType)
                    c(true)
                    b(null)
                },
            ),
            navArgument(
                "otpCountDown",
                {
                    d(DestinationsIntNavType)
                    c(true)
                    b(null)
                },
            ),
        )

    /**
     * Fills the same placeholders in the same order as route. Each value goes through the same fv
     * object declared for it in arguments, so what is written here is what parseArgs reads back.
     */
    fun buildRoute(
        withSkipLoginOption: Boolean,
        initialPhoneNumber: String?,
        skipLoginInVerifyOtpDelay: Long?,
        otpCountDown: Int?,
    ): Direction = Direction(
        "${this.name}?withSkipLoginOption=${DestinationsBooleanNavType.serializeValue(withSkipLoginOption)}&initialPhoneNumber=${DestinationsStringNavType.serializeValue("initialPhoneNumber", initialPhoneNumber)}&skipLoginInVerifyOtpDelay=${DestinationsLongNavType.serializeValue(skipLoginInVerifyOtpDelay)}&otpCountDown=${DestinationsIntNavType.serializeValue(otpCountDown)}",
    )

    @Composable
    override fun DestinationScope<CheckoutAuthFlowDestination.NavArgs>.Content() {
        val args: CheckoutAuthFlowDestination.NavArgs = this.f()
        val navController: DestinationsNavigator = this.g()
        val navBackStackEntry: o3.n_2 = this.c()
        val authFlowResult: ResultBackNavigator = lv.a.b(
            this.d(),
            AuthFlowResult::class.java,
            this.c(),
            this.b(),
        )
        // Receives ReportSubmissionStatus values sent back from ContactUsScreenDestination.
        val creditCardResult: ResultRecipient = lv.a.d(
            this.b(),
            ContactUsScreenDestination::class.java,
            ReportSubmissionStatus::class.java,
        )
        return CheckoutAuthFlowScreen(
            navHostController = navController,
            navBackStackEntry = navBackStackEntry,
            resultRecipient = authFlowResult,
            creditCardResult = creditCardResult,
            withSkipLoginOption = args.withSkipLoginOption,
            initialPhoneNumber = args.initialPhoneNumber,
            skipLoginInVerifyOtpDelay = args.skipLoginInVerifyOtpDelay,
            otpCountDown = args.otpCountDown,
        )
    }

    /**
     * The keys must match the route placeholders. The three optional values simply stay null when
     * absent.
     */
    override fun parseArgs(bundle: Bundle?): CheckoutAuthFlowDestination.NavArgs {
        val withSkipLoginOption: kotlin.Boolean? = DestinationsBooleanNavType.safeGet(bundle, "withSkipLoginOption")
        if (withSkipLoginOption == null) {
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
     * These defaults match the defaults declared in arguments.
     */
    data class NavArgs(
        val withSkipLoginOption: Boolean = false,
        val initialPhoneNumber: String? = null,
        val skipLoginInVerifyOtpDelay: Long? = null,
        val otpCountDown: Int? = null,
    )
}
