/*
 * Connects the OTP entry screen to OldUserVerifyEmailViewModel: it reads uiState and otpCountdown
 * as Compose state and turns them into the input, OTP and resend states that OtpScreen shows. A
 * collector started once handles the one-shot events by navigating back with a result or showing a
 * snackbar. isNewEmail chooses which pair of view model calls handles code completion and resend,
 * and email and token are passed through to each.
 */
package viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.auth.flow.AuthFlowResult
import app.navigation.ResultBackNavigatorHolder
import app.otp.OtpComponentState
import app.otp.ResendOtpState
import app.resource.R
import app.resource.ResourceIds
import kotlinx.coroutines.flow.collectLatest
import models2.toPresentation
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel
import otp.content.OtpScreen
import snackbar.SnackbarManager
import snackbar.SnackbarMessage
import snackbar.SnackbarType

@Composable
fun OldUserVerifyEmailScreenRoute(
    navigator: DestinationsNavigator,
    email: String,
    token: String?,
    isNewEmail: Boolean,
    viewModel: OldUserVerifyEmailViewModel = koinViewModel(),
    resultNavigator: ResultBackNavigatorHolder
) {
    val uiState by viewModel.uiState.collectAsState()
    val otpCountdown by viewModel.otpCountdown.collectAsState()

    // VerifiedState and PendingState both disable the code field; every other state leaves it
    // editable.
    val isUserUnknownOrInactive = uiState is OldUserVerifyEmailScreenState.VerifiedState ||
        uiState is OldUserVerifyEmailScreenState.PendingState

    val isEmailCodeFieldEnabled = !isUserUnknownOrInactive
    // Kept with remember, so it lasts across recompositions; it is cleared after each error event
    // and before each resend.
    var emailCode by remember { mutableStateOf("") }
    // Resolved here because stringResource is composable and cannot be called inside the
    // LaunchedEffect coroutine below.
    val codeResentMsg = stringResource(R.string.snackbar_new_code_sent_to_email)

    // The constant key starts the collector once, so recomposition does not restart it.
    LaunchedEffect(true) {
        viewModel.screenEvents.collectLatest { event ->
            when (event) {
                is OldUserVerifyEmailEvent.NavigateToNextScreenEvent -> {
                    // Returns ShouldCompleteProfile to the caller; a null user gives a null
                    // presentation model.
                    resultNavigator.backNavigator.navigateBack(
                        AuthFlowResult.ShouldCompleteProfile(
                            event.user?.toPresentation()
                        )
                    )
                }
                is OldUserVerifyEmailEvent.ShowErrorEvent -> {
                    SnackbarManager.showError(error = event.error)
                    // Clears the rejected code so the user can type a new one.
                    emailCode = ""
                }
                OldUserVerifyEmailEvent.IdleEvent -> {
                    SnackbarManager.showSnackbar(
                        SnackbarMessage(
                            message = codeResentMsg,
                            icon = R.drawable.ic_code_sent,
                            type = SnackbarType.Default
                        )
                    )
                }
            }
        }
    }

    // EmailCodeValidationError maps to Error with its error, and PendingState maps to Success;
    // Idle, Submitting, Verified and ErrorResendingEmailCode all map to Idle.
    val otpState = when (uiState) {
        // Email validation error from uiState
        is OldUserVerifyEmailScreenState.EmailCodeValidationError<*> -> {
            // The explicit cast is needed because uiState is a delegated property, which cannot be
            // smart-cast.
            OtpComponentState.Error((uiState as OldUserVerifyEmailScreenState.EmailCodeValidationError<*>).error)
        }
        OldUserVerifyEmailScreenState.PendingState -> OtpComponentState.Success
        else -> OtpComponentState.Idle
    }

    // ==================== Resend State - Derived from uiState + otpCountdown ====================
    val resendState = when {
        // Priority 1: Show countdown while timer is running
        otpCountdown > 0 -> ResendOtpState.Countdown(otpCountdown)
        // Priority 2: Loading state when verified
        uiState is OldUserVerifyEmailScreenState.VerifiedState -> ResendOtpState.Loading
        // Priority 3: Initial state when pending
        uiState is OldUserVerifyEmailScreenState.PendingState -> ResendOtpState.Initial
        // Default: resending is enabled
        else -> ResendOtpState.Enabled
    }
    
    // The resend state puts the timer first: an otpCountdown of 30 gives Countdown(30) whatever
    // uiState is. At 0, VerifiedState gives Loading, PendingState gives Initial, and any other
    // state gives Enabled.
    OtpScreen(
        screenName = "old_user_verify_new_email",
        headerTitle = stringResource(ResourceIds.email_verify_new_title),
        headerDescription = stringResource(ResourceIds.email_verify_sent_msg, email),
        otpValue = emailCode,
        onOtpChange = {
            emailCode = it
        },
        backButton = { navigator.navigateUp() },
        onComplete = {
            if (isNewEmail) {
                // Uses the code as typed and the email and token from the route arguments.
                viewModel.verifyNewEmailCode(
                    email = email,
                    code = emailCode,
                    token = token
                )
            } else {
                viewModel.verifyOldUserEmail(
                    email = email,
                    code = emailCode,
                    token = token
                )
            }
        },
        resendOTP = {
            emailCode = ""
            if (isNewEmail) {
                // emailCode was already cleared, so the field is empty while the resend is in
                // progress.
                viewModel.resendNewEmailOTPCode(
                    email = email,
                    token = token
                )
            } else {
                viewModel.resendOldUserOTPCode(
                    email = email,
                    token = token
                )
            }
        },
        otpComponentState = otpState,
        resendOtpComponentState = resendState,
        isEnabled = isEmailCodeFieldEnabled
    )
}
