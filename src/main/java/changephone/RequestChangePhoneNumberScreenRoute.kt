/*
 * Drives the OTP step of a phone-number change by mapping view-model state into OtpScreen inputs.
 * The state and otpCount flows become Compose state, while screenEvents trigger snackbars or
 * navigation. The typed code is held locally in phoneNumberState and copied to
 * viewModel.phoneNumber when it is complete.
 */
package changephone

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.destinations.EditProfileScreenDestination
import app.destinations.NewPhoneNumberScreenDestination
import app.otp.OtpComponentState
import app.otp.ResendOtpState
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import kotlinx.coroutines.flow.collectLatest
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel
import otp.content.OtpScreen
import snackbar.SnackbarManager
import snackbar.SnackbarMessage
import snackbar.SnackbarType

@Composable
fun RequestChangePhoneNumberScreenRoute(
    viewModel: RequestChangePhoneNumberViewModel = koinViewModel(),
    navController: DestinationsNavigator
) {


    val state by viewModel.state.collectAsState()

    val otpCount by viewModel.otpCount.collectAsState()

    var phoneNumberState by remember { mutableStateOf("") }

    // Resolved during composition because stringResource cannot be called inside the coroutine
    // below.
    val message = stringResource(ResourceIds.changePhoneNumberMessage)


    // A constant key starts the collector once for this composable's lifetime, so recomposition
    // does not restart it.
    LaunchedEffect(true){
        viewModel.screenEvents.collectLatest{ event ->
            when(event){
                is ChangePhoneNumberEvent.NavigateEvent -> {
                    // popUpTo clears back-stack entries above edit profile, so going back from the
                    // new-number screen returns there.
                    navController.navigate(NewPhoneNumberScreenDestination(viewModel.phoneNumber)){
                        popUpTo(EditProfileScreenDestination.route)
                    }
                }
                ChangePhoneNumberEvent.ShowMessageEvent -> {
                    SnackbarManager.showSnackbar(
                        SnackbarMessage(message = message,icon = ResourceIdsMain.snackbarIcon, type = SnackbarType.Default)
                    )
                }
                is ChangePhoneNumberEvent.ShowErrorMessageEvent -> {
                    SnackbarManager.showError(event.error)
                    // Clearing the field lets the user type a fresh code after a failed attempt.
                    phoneNumberState = ""
                }
            }
        }
    }


    val otpComponentState: OtpComponentState =
        when(state){
            is RequestChangePhoneNumberState.CodeValidationError<*> -> OtpComponentState.Error((state as RequestChangePhoneNumberState.CodeValidationError<*>).error)
            RequestChangePhoneNumberState.CompletedState,
            RequestChangePhoneNumberState.SentState -> OtpComponentState.Success
            else -> OtpComponentState.Idle
        }


    // A running countdown takes precedence over the state-based resend status
    val resendOtpState: ResendOtpState =
        when {
            otpCount > 0 -> {
                ResendOtpState.Countdown(otpCount)
            }

            else -> {
                // For example, otpCount 30 gives Countdown(30) whatever the state. At 0, SentState
                // gives Loading, CompletedState gives Initial and IdleState gives Enabled.
                when (state) {
                    RequestChangePhoneNumberState.SubmittingState,
                    RequestChangePhoneNumberState.SentState -> ResendOtpState.Loading

                    RequestChangePhoneNumberState.CompletedState -> ResendOtpState.Initial
                    else -> ResendOtpState.Enabled
                }
            }
        }



    // onComplete stores the entry in viewModel.phoneNumber before verifying, because the
    // navigation event later reads it from there. resendOTP empties the field first, and input is
    // disabled while submitting or once completed.
    OtpScreen(
        screenName = "request_change_phone_number",
        topBarTitle = stringResource(ResourceIds.changePhoneNumberTitle),
        headerTitle = stringResource(ResourceIds.changePhoneNumberLabel),
        headerDescription = stringResource(ResourceIds.changePhoneNumberDescription),
        otpValue = phoneNumberState,
        onOtpChange = { value -> phoneNumberState = value },
        otpComponentState = otpComponentState,
        resendOtpComponentState = resendOtpState,
        onComplete = {
           viewModel.phoneNumber = it
           viewModel.verifyChangePhoneNumber()
        },
        resendOTP = {
            phoneNumberState = ""
            viewModel.requestChangePhoneNumber()
        },
        backButton = {
            navController.navigateUp()
        },
        isEnabled = state !is RequestChangePhoneNumberState.SubmittingState &&
                state !is RequestChangePhoneNumberState.CompletedState,
        isLoading = false
    )
}
