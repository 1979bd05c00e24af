package an

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kv.NavController
import lv.CreditCardResultRecipient
import app.destinations.ContactUsScreenDestination
import o3.HostNavController
import org.koin.androidx.compose.koinViewModel
import app.auth.flow.AuthFlowResult
import app.auth.flow.AuthFlowScreen
import app.ui.LoginViewModel
import contactus5.ReportSubmissionStatus

/**
 * Checkout entry point that passes everything through to AuthFlowScreen unchanged.
 */
@Composable
fun CheckoutAuthFlowScreen(
    navigator: NavController,
    navController: HostNavController,
    resultNavigator: ResultBackNavigator<AuthFlowResult>,
    viewModel: LoginViewModel = koinViewModel(),
    contactUsScreenResultRecipient: CreditCardResultRecipient<ContactUsScreenDestination, ReportSubmissionStatus>,
    shouldCompleteProfile: Boolean = false,
    phoneNumber: String? = null,
    userId: Long? = null,
    otpLength: Int? = null
) {

    // The arguments are positional, so their order must match AuthFlowScreen's parameters.
    AuthFlowScreen(
        navigator,
        navController,
        resultNavigator,
        viewModel,
        contactUsScreenResultRecipient,
        shouldCompleteProfile,
        phoneNumber,
        userId,
        otpLength
    )
}
