/*
 * Renders the email OTP verification screen and connects it to VerifyUserEmailViewModel. The
 * screen-state flow and the resend countdown flow are mapped on each recomposition into
 * OtpScreen's input, OTP and resend states. A separate one-shot event stream drives snackbars and
 * navigation back with a VerifyUserEmailResult. The typed code lives only in local Compose state.
 * It is sent to verifyUserEmail when the field reports completion, and it is cleared on errors and
 * on resend.
 */
package verifyemail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.otp.OtpComponentState
import app.otp.ResendOtpState
import app.resource.R
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel
import otp.content.OtpScreen
import snackbar.SnackbarManager
import snackbar.SnackbarMessage
import snackbar.SnackbarType

@Composable
fun VerifyUserEmailScreenRoute(
    email: String,
    viewModel: VerifyUserEmailViewModel = koinViewModel(),
    resultNavigator: ResultBackNavigator<VerifyUserEmailResult>,
) {
    val screenState by viewModel.resendStateFlow.collectAsState()
    val resendSeconds by viewModel.otpCountdownFlow.collectAsState()
    // Locks the field while a request runs and after success, so the code cannot be edited then.
    val isInputEnabled =
        screenState !is VerifyUserEmailScreenState.Loading &&
            screenState !is VerifyUserEmailScreenState.Verified
    // Plain remember does not survive configuration changes, so a recreated screen starts with an
    // empty code.
    var codeInput by remember { mutableStateOf("") }

    // stringResource is composable, so these strings are resolved here rather than inside the
    // event collector.
    val snackbarNewCodeSentToEmail = stringResource(R.string.snackbar_new_code_sent_to_email)
    val snackbarAccountProperlyVerified = stringResource(R.string.snackbar_account_properly_verified)
    val userEmailVerificationHeader = stringResource(R.string.user_email_verification_header)
    val userEmailSentDescription =
        stringResource(R.string.user_email_sent_description, email)


    // The constant key starts the collector once for this composition; collectLatest cancels a
    // still-running handler when a newer event arrives.
    LaunchedEffect(key1 = true) {
        viewModel.screenEvents.collectLatest { event ->
            when (event) {
                is VerifyEmailEvent.ErrorOccurred ->  {
                    SnackbarManager.showError(
                        error = event.error
                    )

                    // Empties the field so the user retypes the code after a failure.
                    codeInput = ""
                }
                VerifyEmailEvent.ResendRequested -> {
                    SnackbarManager.showSnackbar(
                        messageParams = SnackbarMessage(
                            message = snackbarNewCodeSentToEmail,
                            icon = R.drawable.ic_code_sent,
                            type = SnackbarType.Default,
                        )
                    )
                }

                is VerifyEmailEvent.EmailSent -> {
                    SnackbarManager.showSuccess(
                        title = snackbarAccountProperlyVerified,
                    )

                    // Closes the screen with Verified right after requesting the success snackbar.
                    resultNavigator.navigateBack(
                        result = VerifyUserEmailResult.Verified,
                    )
                }
            }
        }
    }

    // EmailCodeValidationError maps to Error, Verified to Success, and every other state to Idle.
    // The explicit cast is needed because screenState is a delegated property, which blocks smart
    // casts.
    val otpState = when (screenState) {
        is VerifyUserEmailScreenState.EmailCodeValidationError<*> -> {
            OtpComponentState.Error(
                error = (screenState as VerifyUserEmailScreenState.EmailCodeValidationError<*>).error,
            )
        }

        VerifyUserEmailScreenState.Verified -> {
            OtpComponentState.Success
        }
        else -> {
            OtpComponentState.Idle
        }
    }

    // A running countdown overrides the screen state. For example, at 30 the result is
    // Countdown(30) even during Loading; only at 0 does the screen state decide.
    val resendState = when {
        resendSeconds > 0 -> {
            // Disable resend if countdown is still active
            ResendOtpState.Countdown(
                time = resendSeconds,
            )
        }
        else -> {
            when (screenState) {
                is VerifyUserEmailScreenState.Loading -> ResendOtpState.Loading
                is VerifyUserEmailScreenState.Verified -> ResendOtpState.Initial
                else -> ResendOtpState.Enabled
            }
        }
    }

    // Back returns Dismissed. Resend clears the typed code before asking for a new one.
    OtpScreen(
        screenName = "verify_user_email",
        headerTitle = userEmailVerificationHeader,
        headerDescription = userEmailSentDescription,
        otpValue = codeInput,
        backButton = {
            resultNavigator.navigateBack(
                result = VerifyUserEmailResult.Dismissed,
            )
        },
        onOtpChange = { input ->
            codeInput = input
        },
        onComplete = {
            viewModel.verifyUserEmail(otpCode = codeInput)
        },
        resendOTP = {
            codeInput = ""
            viewModel.resendOtpCode()
        },
        otpComponentState = otpState,
        resendOtpComponentState = resendState,
        isEnabled = isInputEnabled,
        autoFocus = true,
    )
}
