/*
 * Connects the new-phone-number verification view model to the shared OtpScreen. The view model is
 * resolved through Koin with the new number and the email code, and it exposes a state flow, a
 * countdown flow and one-off events. The route keeps the typed code locally and derives the field
 * and resend-button appearance from state and countdown on each recomposition. It hands completed
 * or SMS-read codes to the view model before asking it to verify.
 */
package symevo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.destinations.EditProfileScreenDestination
import app.destinations.PersonalInformationScreenDestination
import app.otp.OtpComponentState
import app.otp.ResendOtpState
import app.resource.R
import app.resource.ResourceIdsMain
import snackbar.SnackbarManager
import snackbar.SnackbarMessage
import snackbar.SnackbarType
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import otp.content.OtpScreen

/**
 * newPhoneNumber and emailOtpCode reach the view model only through the default Koin parameters,
 * so a view model passed in explicitly ignores them.
 */
@Composable
fun SymeVoScreenRoute(
    newPhoneNumber: String,
    emailOtpCode: String,
    navController: NavController,
    viewModel: SymeVoViewModel = koinViewModel(
        parameters = { parametersOf(SymeVoViewModelArgs(newPhoneNumber, emailOtpCode)) }
    )
) {
    val codeMessage = stringResource(R.string.message_code_has_been_sent_to)
    val errorMessage = stringResource(R.string.an_error_occurred_please_try_again_later)
    val actionState = viewModel.state.collectAsState()
    val countdownState = viewModel.countdown.collectAsState()
    var code by remember { mutableStateOf("") }

    // A constant key starts the collector once when the route enters composition and keeps it
    // running across recompositions; collectLatest cancels an event's handling if a newer one
    // arrives.
    LaunchedEffect(true) {
        viewModel.screenEvents.collectLatest { event ->
            when (event) {
                is ConfirmPhoneEvent.SuccessEvent -> {
                    SnackbarManager.showSuccess(codeMessage)
                    // Return to personal information, or to the profile editor if it is not in the back stack
                    if (!navController.popBackStack(PersonalInformationScreenDestination.route, false)) {
                        navController.popBackStack(EditProfileScreenDestination.route, false)
                    }
                }

                is ConfirmPhoneEvent.ShowSnackbarEvent -> {
                    SnackbarManager.showSnackbar(
                        SnackbarMessage(
                            message = errorMessage,
                            icon = ResourceIdsMain.errorIcon,
                            type = SnackbarType.Default
                        )
                    )
                }

                is ConfirmPhoneEvent.ShowErrorMessageEvent -> {
                    SnackbarManager.showError(event.error)
                    // Emptying the local code clears the OTP field so the user can retype after a
                    // rejected code.
                    code = ""
                }
            }
        }
    }

    val title = stringResource(R.string.verify_new_phone_number)
    val subtitle = stringResource(R.string.please_enter_the_below_four_digits)
    // removePrefix drops only a leading plus, so "+441234" is shown as "441234".
    val codeInfo = stringResource(R.string.auth_code_description_prefix) + "  " + newPhoneNumber.removePrefix("+")
    val otpValue = code
    val state = actionState.value
    // The field locks only when verified or in ErrorState; sending and every other state leave it
    // editable.
    val isEditable = state !is ConfirmPhoneState.VerifiedState && state !is ConfirmPhoneState.ErrorState
    // ErrorState and IdleState both show Success, only the validation error shows Error, and all
    // remaining states fall to Idle.
    val fieldState: OtpComponentState = when (state) {
        is ConfirmPhoneState.NewPhoneNumberCodeValidationError<*> -> OtpComponentState.Error(state.error)
        is ConfirmPhoneState.ErrorState,
        is ConfirmPhoneState.IdleState -> OtpComponentState.Success

        else -> OtpComponentState.Idle
    }

    val secondsLeft = countdownState.value
    // Order matters: a running countdown wins over every state, so with 30 seconds left the button
    // shows Countdown(30) even after verification.
    val resendOtpState: ResendOtpState = when {
        secondsLeft > 0 -> ResendOtpState.Countdown(secondsLeft)
        state is ConfirmPhoneState.VerifiedState -> ResendOtpState.Loading
        state is ConfirmPhoneState.ErrorState -> ResendOtpState.Initial
        else -> ResendOtpState.Enabled
    }
    OtpScreen(
        screenName = "confirm_new_phone_number",
        topBarTitle = title,
        headerTitle = subtitle,
        headerDescription = codeInfo,
        otpValue = otpValue,
        onSmsReceived = { message ->
            if (code.isEmpty()) {
                // Reached only while the field is empty, so an SMS never overwrites typed digits;
                // "Code 4821, valid 5 min" filters to "48215" and becomes "4821".
                val onlyDigits = message.filter { it.isDigit() }
                // Keep the first four digits as the code
                code = onlyDigits.take(4)
                // verifyNewPhoneNumberCode takes no argument, so otpCode is assigned before it is
                // called.
                viewModel.otpCode = code
                viewModel.verifyNewPhoneNumberCode()
            }
        },
        onOtpChange = { value -> code = value },
        backButton = { navController.popBackStack() },
        onComplete = { value ->
            viewModel.otpCode = value
            viewModel.verifyNewPhoneNumberCode()
        },
        resendOTP = {
            code = ""
            viewModel.resendNewPhoneNumberCode()
        },
        otpComponentState = fieldState,
        resendOtpComponentState = resendOtpState,
        isEnabled = isEditable,
        autoFocus = false,
    )
}
