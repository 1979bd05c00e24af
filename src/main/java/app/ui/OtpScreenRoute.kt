/*
 * Connects the login view model to the OTP entry screen. It collects the view model's UI state,
 * resend countdown and phone number as Compose state and maps them to the component states the
 * screen draws. One launched effect listens to the view model's one-off screen events and turns
 * them into snackbars, navigation or results sent back through the result navigator. User actions
 * on the screen, such as typing, a completed code, SMS text, resend and back, flow back as view
 * model calls or navigation.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.R
import app.auth.flow.AuthFlowResult
import app.auth.flow.AuthFlowScreenDependencies
import otp.content.OtpScreen
import app.destinations.CompleteProfileScreenDestination
import app.destinations.LoginScreenDestination
import app.destinations.OldUserLoginScreenDestination
import app.mappers.lastPathSegment
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import app.otp.OtpComponentState
import app.otp.ResendOtpState
import app.navigation.ResultBackNavigatorHolder
import snackbar.SnackbarManager
import snackbar.SnackbarMessage
import snackbar.SnackbarType
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.runtime.collectAsState

@Composable
fun OtpScreenRoute(
    navigator: DestinationsNavigator,
    loginViewModel: LoginViewModel,
    resultNavigator: ResultBackNavigatorHolder,
    authFlowScreenDependencies: AuthFlowScreenDependencies,
) {
    val uiState by loginViewModel.uiState.collectAsState()
    val resendState by loginViewModel.countDown.collectAsState()
    val phoneNumber by loginViewModel.phoneNumber.collectAsState()
    // Both strings are resolved during composition because the effect's coroutine cannot call
    // stringResource; the lambdas capture these values.
    val taglineString = stringResource(R.string.otp_snackbar_message)
    // The leading plus is stripped for display, so "+441234" is shown as "441234".
    val taglineStringWithArgument = stringResource(R.string.otp_sent_to_phone, phoneNumber.removePrefix("+"))
    // Only a BackEvent sets this flag; once it is true, onClearFocus gets a lambda that navigates
    // up instead of null.
    var isBackEventCalled by remember { mutableStateOf(false) }
    var otpText by remember { mutableStateOf("") }

    // The constant key runs this block once for as long as the route stays in composition, and
    // recomposition does not restart it.
    LaunchedEffect(true) {
        // A null delay means nothing is scheduled.
        authFlowScreenDependencies.skipLoginInVerifyOtpDelay?.let {
            loginViewModel.showContinueAsGuestComponentAfter(
                time = it,
            )
        }
        // collectLatest cancels a handler that is still running when the next event arrives.
        loginViewModel.screenEvents.collectLatest { event ->
            when (event) {
                is UiEvent.CloseEvent -> {
                    SnackbarManager.showSnackbar(
                        SnackbarMessage(
                            message = taglineString,
                            icon = R.drawable.ic_snackbar,
                            type = SnackbarType.Default
                        )
                    )
                }
                is UiEvent.RetryEvent -> {
                    SnackbarManager.showSnackbar(
                        SnackbarMessage(
                            message = taglineStringWithArgument,
                            icon = R.drawable.ic_snackbar,
                            type = SnackbarType.Default
                        )
                    )
                }
                is UiEvent.NavigateEvent -> {
                    val route = event.destination.route
                    val x = event.destination.lastPathSegment()
                    // The old-user login is pushed on top of LoginScreen, and anything stacked
                    // above LoginScreen is removed; LoginScreen itself stays because the pop is
                    // not inclusive.
                    if (x == OldUserLoginScreenDestination.baseRoute) {
                        navigator.navigate(
                            route = route,
                            builder = {
                                popUpTo(LoginScreenDestination.route) {
                                    inclusive = false
                                }
                            }
                        )
                    } else if (x == CompleteProfileScreenDestination.baseRoute) {
                        // The profile screen is not opened here; the caller receives
                        // ShouldCompleteProfile and decides. Any other destination returns
                        // Success.
                        resultNavigator.backNavigator.navigateBack(result = AuthFlowResult.ShouldCompleteProfile())
                    } else {
                        resultNavigator.backNavigator.navigateBack(result = AuthFlowResult.Success)
                    }
                }
                is UiEvent.ShowErrorEvent -> {
                    SnackbarManager.showError(event.error)
                    // Emptying the field also lets onSmsReceived fill it again, since it only
                    // fills an empty field.
                    otpText = ""
                }
                UiEvent.BackEvent -> {
                    isBackEventCalled = true
                }
                else -> Unit
            }
        }
    }
    // The explicit cast is needed because a delegated property like uiState cannot be smart-cast.
    val otpComponentState = when (uiState) {
        is UiState.SuccessState -> {
            OtpComponentState.Success
        }

        is UiState.ErrorState<*> -> {
            OtpComponentState.Error(
                error = (uiState as UiState.ErrorState<*>).error
            )
        }

        else -> {
            OtpComponentState.Idle
        }
    }
    // A running countdown wins over the UI state: resendState 30 gives Countdown(30) even on
    // success. At 0 the state gives Initial on success and Enabled otherwise.
    val resendOtpState = when {
        resendState > 0 -> {
            ResendOtpState.Countdown(time = resendState)
        }
        (uiState is UiState.SuccessState) -> {
            ResendOtpState.Initial
        }
        else -> {
            ResendOtpState.Enabled
        }
    }

    // Input is enabled only while idle or after an error, and disabled in every other state.
    val shouldShowCustomOtpHint = ((uiState is UiState.IdleState) || (uiState is UiState.ErrorState<*>))

    OtpScreen(
        screenName = "login_otp",
        headerTitle = stringResource(R.string.otp_screen_title),
        headerDescription = stringResource(R.string.otp_sent_to_phone, phoneNumber.removePrefix("+")),
        otpValue = otpText,
        onSmsReceived = {
            // Only fill in from the message while the field is still empty, keeping its first four digits
            if (otpText.isEmpty()) {
                // For a message "Code 1234, valid 5 min", the digits are "12345" and take(4) keeps
                // "1234".
                val otpOnlyNums = it.filter { it.isDigit() }
                otpText = otpOnlyNums.take(4)
                // The code is validated right away, without waiting for onComplete.
                loginViewModel.validateOtp(otpText)
            }
        },
        onOtpChange = { otp ->
            otpText = otp
        },
        // The continue-as-guest button is offered once the delay has passed.
        onClearFocus = if (isBackEventCalled) {
            {
                navigator.navigateUp()
            }
        } else null,
        onComplete = { otp ->
            loginViewModel.validateOtp(otp)
        },
        resendOTP = {
            otpText = ""
            loginViewModel.resendOtp()
        },
        otpComponentState = otpComponentState,
        resendOtpComponentState = resendOtpState,
        isEnabled = shouldShowCustomOtpHint,
        backButton = {
            resultNavigator.backNavigator.navigateBack(
                result = AuthFlowResult.Back
            )
        }
    )
}
