/*
 * Checkout destination that hands every argument straight to AuthFlowScreen, so checkout shows the
 * shared auth flow. The view model defaults to a LoginViewModel obtained from Koin, and the
 * optional phone number, user id and OTP length default to null.
 */
package an

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import app.destinations.ContactUsScreenDestination
import androidx.navigation.NavController
import org.koin.androidx.compose.koinViewModel
import app.auth.flow.AuthFlowResult
import app.auth.flow.AuthFlowScreen
import app.ui.LoginViewModel
import contactus5.ReportSubmissionStatus

@Composable
fun CheckoutAuthFlowScreen(
    navigator: DestinationsNavigator,
    navController: NavController,
    resultNavigator: ResultBackNavigator<AuthFlowResult>,
    viewModel: LoginViewModel = koinViewModel(),
    contactUsScreenResultRecipient: ResultRecipient<ContactUsScreenDestination, ReportSubmissionStatus>,
    shouldCompleteProfile: Boolean = false,
    phoneNumber: String? = null,
    userId: Long? = null,
    otpLength: Int? = null
) {

    // Arguments are passed by position, so any reordering of AuthFlowScreen's parameters must be
    // mirrored here.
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
