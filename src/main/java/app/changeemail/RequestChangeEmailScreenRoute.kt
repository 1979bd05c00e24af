/*
 * Composable that connects RequestChangeEmailViewModel to a shared OTP screen for confirming an
 * email change. It collects the view model's UI state and countdown seconds as Compose state and
 * keeps the typed code locally. It maps that state into display states for the OTP input and the
 * resend control. A single LaunchedEffect handles one-off effects: it shows snackbars, clears the
 * code after an error, or navigates to the new-email screen. Completed codes, whether typed or
 * read from an SMS, reach the view model through its email property and then verifyChangeEmail.
 */
package app.changeemail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.destinations.NewEmailScreenDestination
import app.navigation.RootNavigationHolder
import app.otp.OtpComponentState
import app.otp.ResendOtpState
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import changeemail.PhoneNumber
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel
import otp.content.OtpScreen
import snackbar.SnackbarManager
import snackbar.SnackbarMessage
import snackbar.SnackbarType

@Composable
fun RequestChangeEmailScreenRoute(
    viewModel: RequestChangeEmailViewModel = koinViewModel(),
    phoneNumber: PhoneNumber,
    navController: DestinationsNavigator,
    rootNavController: RootNavigationHolder,
) {
    // Both flows are read through State objects, so this composable recomposes whenever the UI
    // state or the remaining countdown seconds change.
    val screenState = viewModel.uiStateFlow.collectAsState()
    val otpSecondsLeftFlow = viewModel.otpSecondsLeftFlow.collectAsState()
    // The entered code lives only here; remember keeps it across recompositions, and it is cleared
    // after an error effect and on resend.
    var code by remember { mutableStateOf("") }
    val pageTitle = stringResource(id = ResourceIds.requestChangeEmailTitle)
    val pageDescription = stringResource(id = ResourceIds.requestChangeEmailDescription)
    // removePrefix drops a single leading plus sign and leaves the number unchanged when there is
    // none.
    val otpPhone = stringResource(
        id = ResourceIds.otpSentToPhone,
        phoneNumber.number.removePrefix("+")
    )
    val codeResent = stringResource(id = ResourceIds.codeResentMessage)

    // A constant key starts this collector once when the route enters composition and keeps it
    // running across recompositions; collectLatest cancels handling of an earlier event if a newer
    // one arrives.
    LaunchedEffect(true) {
        viewModel.screenEvents.collectLatest {
            when (it) {
                is RequestChangeEmailEffect.ShowError -> {
                    SnackbarManager.showError(it.error)
                    // Emptying the code clears the input for retyping and lets a later SMS fill it
                    // again.
                    code = ""
                }

                is RequestChangeEmailEffect.ShowCodeResent -> {
                    SnackbarManager.showSnackbar(
                        SnackbarMessage(
                            message = codeResent,
                            icon = ResourceIdsMain.codeResentIcon,
                            type = SnackbarType.Default
                        )
                    )
                }

                is RequestChangeEmailEffect.NavigateToNext -> {
                    // The route argument reads viewModel.email, which this screen last set to the
                    // submitted code.
                    navController.navigate(
                        NewEmailScreenDestination.createRoute(
                            viewModel.email,
                            phoneNumber.number
                        )
                    )
                }
            }
        }
    }

    val screenStateValue = screenState.value
    // Resend is disabled while a resend is in flight and in the Sent state.
    val isResendEnabled =
        screenStateValue != RequestChangeEmailScreenState.Resending && screenStateValue != RequestChangeEmailScreenState.Sent

    // A validation error carries its Resource.Error into the OTP component, Sent and Verified both
    // show success, and every other state shows idle.
    val otpState = when (screenStateValue) {
        is RequestChangeEmailScreenState.ChangeEmailCodeValidationError<*> -> {
            OtpComponentState.Error((screenStateValue as RequestChangeEmailScreenState.ChangeEmailCodeValidationError<*>).error)
        }

        RequestChangeEmailScreenState.Sent, RequestChangeEmailScreenState.Verified -> OtpComponentState.Success
        else -> OtpComponentState.Idle
    }
    val otpSecondsLeft = otpSecondsLeftFlow.value
    // Branches are checked in order, so a running countdown wins: with 30 seconds left while
    // Resending, the control shows Countdown(30) rather than Loading; Sent with no seconds left
    // gives Initial.
    val resendState = when {
        otpSecondsLeft > 0 -> ResendOtpState.Countdown(otpSecondsLeft)
        screenStateValue == RequestChangeEmailScreenState.Resending || screenStateValue == RequestChangeEmailScreenState.Verified -> ResendOtpState.Loading
        screenStateValue == RequestChangeEmailScreenState.Sent -> ResendOtpState.Initial
        else -> ResendOtpState.Enabled
    }

    // Resending clears the local code before asking for a new one, and completing the input
    // submits the code the same way an SMS does.
    OtpScreen(
        screenName = "request_change_email",
        topBarTitle = pageTitle,
        headerTitle = pageDescription,
        headerDescription = otpPhone,
        otpValue = code,
        onSmsReceived = {
            if (code.isEmpty()) {
                // Keep only the first four digits found in the incoming text
                code = it.filter { character -> character.isDigit() }.take(4)
                // An SMS is used only when nothing has been typed yet, so it never overwrites the
                // user's digits; the extracted digits are then submitted at once, even if fewer
                // than four were found.
                viewModel.email = code
                viewModel.verifyChangeEmail()
            }
        },
        onOtpChange = {
            code = it
        },
        backButton = {
            rootNavController.navController.popBackStack()
        },
        onComplete = {
            viewModel.email = it
            viewModel.verifyChangeEmail()
        },
        resendOTP = {
            code = ""
            viewModel.requestChangeEmail()
        },
        otpComponentState = otpState,
        resendOtpComponentState = resendState,
        isEnabled = isResendEnabled,
        isLoading = false
    )
}
