/*
 * Binds the confirm-new-email ViewModel to the shared OTP screen. It copies the route arguments
 * into the ViewModel and listens for one-off events to show snackbars, go home or clear the input.
 * It also turns the state and countdown flows into the OTP widget's enabled, result and resend
 * states. Completing or resending a code calls back into the ViewModel.
 */
package presentation.changeemail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.flow.collectLatest
import app.navigation.RootNavigationHolder
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel
import app.otp.OtpComponentState
import app.otp.ResendOtpState
import otp.content.OtpScreen
import app.navigation.navigateToHome
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import snackbar.SnackbarManager
import snackbar.SnackbarMessage
import snackbar.SnackbarType

/**
 * Route composable for Confirm New Email screen.
 *
 * @param viewModel ViewModel for new email OTP validation
 * @param newEmail New email address
 * @param otpCode OTP code
 * @param navController Navigation controller for screen navigation
 * @param rootNavController Root navigation holder used after a successful confirmation
 */
@Composable
fun ConfirmNewEmailScreenRoute(
    viewModel: ConfirmNewEmailViewModel = koinViewModel(),
    newEmail: String,
    otpCode: String,
    navController: DestinationsNavigator,
    rootNavController: RootNavigationHolder
) {
    // These assignments run on every recomposition, not just once.
    viewModel.email = newEmail
    // The otpCode parameter is read here before the local input state below takes the same name.
    viewModel.code = otpCode

    // Strings are resolved during composition because stringResource cannot be called inside the
    // LaunchedEffect coroutine.
    val snackbarValidationSuccessMessage = stringResource(ResourceIds.newEmailConfirmedMessage)
    val snackbarSentCodeMessage = stringResource(ResourceIds.codeSentMessage)

    // State for OTP code input
    val otpCode = remember { mutableStateOf("") }

    // Handle screen events
    LaunchedEffect(true) {
        // The constant key starts collection once when the screen enters composition and cancels
        // it when the screen leaves; collectLatest drops an unfinished handler when a newer event
        // arrives.
        viewModel.screenEvents.collectLatest { event ->
            when (event) {
                ConfirmEmailEvent.SuccessEvent -> {
                    SnackbarManager.showSuccess(snackbarValidationSuccessMessage)
                    // Success leaves this flow through the root navigator, not the screen's own
                    // DestinationsNavigator.
                    rootNavController.navController.navigateToHome()
                }

                ConfirmEmailEvent.ResendCodeEvent -> {
                    SnackbarManager.showMessage(
                        SnackbarMessage(
                            message = snackbarSentCodeMessage,
                            type = SnackbarType.Default,
                            icon = ResourceIdsMain.codeSentIcon
                        )
                    )
                }

                is ConfirmEmailEvent.ShowErrorMessageEvent -> {
                    SnackbarManager.showError(event.error)
                    // After an error the typed code is cleared, so the user enters it again from
                    // empty.
                    otpCode.value = ""
                }
            }
        }
    }

    // Collect UI state
    val uiStateValue by viewModel.uiState.collectAsState()
    val otpCountdownValue by viewModel.otpCountDown.collectAsState()

    // Derive temp states
    val isInputEnabled = uiStateValue !is ConfirmNewEmailScreenState.CodeSentState &&
            uiStateValue !is ConfirmNewEmailScreenState.VerifiedState

    // The explicit cast is needed because uiStateValue is a delegated local and cannot be smart
    // cast.
    val otpState = when (uiStateValue) {
        is ConfirmNewEmailScreenState.NewEmailCodeValidationError<*> -> OtpComponentState.Error((uiStateValue as ConfirmNewEmailScreenState.NewEmailCodeValidationError<*>).error)
        ConfirmNewEmailScreenState.VerifiedState -> OtpComponentState.Success
        else -> OtpComponentState.Idle
    }

    // Branch order matters: a positive countdown wins over any state, so a countdown of 30 in
    // CodeSentState gives Countdown(30), and only at 0 does it become Loading.
    val resendState = when {
        otpCountdownValue > 0 -> ResendOtpState.Countdown(otpCountdownValue)
        uiStateValue is ConfirmNewEmailScreenState.CodeSentState -> ResendOtpState.Loading
        uiStateValue is ConfirmNewEmailScreenState.VerifiedState -> ResendOtpState.Initial
        else -> ResendOtpState.Enabled
    }

    val screenTitle = stringResource(ResourceIds.confirmNewEmailTitle)
    val screenDescription = stringResource(ResourceIds.confirmNewEmailDescription)
    val buttonText = stringResource(ResourceIds.confirmNewEmailButton)

    // onComplete stores the value OtpScreen passes back in currentEmail before verifying; resend
    // clears the local input before asking for a new code.
    OtpScreen(
        screenName = "confirm_new_email",
        headerTitle = screenTitle,
        headerDescription = screenDescription,
        otpValue = otpCode.value,
        onOtpChange = { otpCode.value = it },
        backButton = { navController.navigateUp() },
        onComplete = { email ->
            viewModel.currentEmail = email
            viewModel.verifyNewEmailCode()
        },
        resendOTP = {
            otpCode.value = ""
            viewModel.resendNewEmailCode()
        },
        otpComponentState = otpState,
        resendOtpComponentState = resendState,
        isEnabled = isInputEnabled,
        isLoading = false
    )
}
