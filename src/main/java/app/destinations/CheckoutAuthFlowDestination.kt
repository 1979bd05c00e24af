package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.auth.flow.AuthFlowResult
import an.CheckoutAuthFlowScreen
import contactus5.ReportSubmissionStatus

object CheckoutAuthFlowDestination : Destination<CheckoutAuthFlowDestination.NavArgs> {

    override val name: String = "checkout_auth_flow_screen"

    /**
     * All four arguments are optional query parameters, so this route still matches when any are
     * left out. Each placeholder name must match the keys used in arguments, buildRoute and
     * parseArgs.
     */
    override val route: String = "${this.name}?withSkipLoginOption={withSkipLoginOption}&initialPhoneNumber={initialPhoneNumber}&skipLoginInVerifyOtpDelay={skipLoginInVerifyOtpDelay}&otpCountDown={otpCountDown}"

    override val arguments: List<o3.e_2>
        get() = listOf(
            o3.f_2.a(
                "withSkipLoginOption",
                {
                    d(fv.b_2.o)
                    // Only this argument lacks c(true) and b(null), and it is the only one
                    // parseArgs rejects when absent.
                    b(false)
                },
            ),
            o3.f_2.a(
                "initialPhoneNumber",
                {
                    d(fv.f_2.o)
                    c(true)
                    b(null)
                },
            ),
            o3.f_2.a(
                "skipLoginInVerifyOtpDelay",
                {
                    d(fv.e_2.o)
                    c(true)
                    b(null)
                },
            ),
            o3.f_2.a(
                "otpCountDown",
                {
                    d(fv.d_2.o)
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
    ): nv.g_2 = nv.j_2.a(
        "${this.name}?withSkipLoginOption=${fv.b_2.o.n(withSkipLoginOption)}&initialPhoneNumber=${fv.f_2.o.n("initialPhoneNumber", initialPhoneNumber)}&skipLoginInVerifyOtpDelay=${fv.e_2.o.n(skipLoginInVerifyOtpDelay)}&otpCountDown=${fv.d_2.o.n(otpCountDown)}",
    )

    @Composable
    override fun mv.b_2<CheckoutAuthFlowDestination.NavArgs>.Content() {
        val args: CheckoutAuthFlowDestination.NavArgs = this.f()
        val navController: kv.e_2 = this.g()
        val navBackStackEntry: o3.n_2 = this.c()
        val authFlowResult: com.ramcosta.composedestinations.result.b_2 = lv.a.b(
            this.d(),
            AuthFlowResult::class.java,
            this.c(),
            this.b(),
        )
        // Receives ReportSubmissionStatus values sent back from ContactUsScreenDestination.
        val creditCardResult: lv.b_2 = lv.a.d(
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
        val withSkipLoginOption: kotlin.Boolean? = fv.b_2.o.i(bundle, "withSkipLoginOption")
        if (withSkipLoginOption == null) {
            throw RuntimeException("'withSkipLoginOption' argument is not mandatory and not nullable but was not present!")
        }
        val initialPhoneNumber: String? = fv.f_2.o.i(bundle, "initialPhoneNumber")

        val skipLoginInVerifyOtpDelay: Long? = fv.e_2.o.i(
            bundle,
            "skipLoginInVerifyOtpDelay",
        )

        val otpCountDown: Int? = fv.d_2.o.i(bundle, "otpCountDown")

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
