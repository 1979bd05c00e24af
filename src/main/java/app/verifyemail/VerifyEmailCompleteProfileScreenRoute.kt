/*
 * Hosts the email-code step of profile completion. It reads three view-model flows (screen state,
 * user info state and resend countdown) and maps them onto the OTP screen's component states. It
 * forwards typed input, resend requests and primary-button clicks back to the view model.
 * Verification outcomes arrive on a separate flow, which either opens the main screen or returns a
 * result to the caller.
 */
package app.verifyemail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.destinations.MainScreenDestination
import app.otp.OtpComponentState
import app.otp.ResendOtpState
import app.resource.R
import app.verifyemail.VerifyEmailCompleteProfileScreenState.EmailCodeValidationError
import app.verifyemail.VerifyEmailCompleteProfileScreenState.Verified
import app.verifyemail.VerifyEmailCompleteProfileScreenState.Verifying
import androidx.activity.compose.BackHandler as BackPressHandler
import com.selmeto.commonui.core.utils.LoadResult
import com.selmeto.commonui.core.utils.ScreenState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import commonui.components.PrimaryButtonState
import kotlinx.coroutines.flow.collectLatest
import models2.UserUIModel
import models2.toDomain
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import otp.content.OtpScreen
import snackbar.SnackbarManager

/**
 * Koin builds the view model from the user's domain form and the optional profile image URL. The
 * result navigator carries the outcome back to the screen that opened this one.
 */
@Composable
fun VerifyEmailCompleteProfileScreenRoute(
    navigator: DestinationsNavigator,
    navController: NavHostController,
    navigateOnVerified: Boolean = false,
    user: UserUIModel,
    profileImageUrl: String? = null,
    viewModel: VerifyEmailCompleteProfileViewModel = koinViewModel(
        parameters = {
            parametersOf(VerifyEmailCompleteProfileViewModelArgs(user.toDomain(), profileImageUrl))
        }
    ),
    resultNavigator: ResultBackNavigator<EmailVerificationResult>,
) {
    val screenState by viewModel.uiState.collectAsState()
    val userInfoState by viewModel.userInfoState.collectAsState()
    val resendEmailCountdown by viewModel.otpCountdown.collectAsState()
    // The typed code lives only in this composable. It is cleared after a failed verification and
    // before a resend, so stale digits are not resubmitted.
    var input by remember { mutableStateOf("") }

    // System back always reports EmailNotVerified, whereas the header back button navigates up
    // without sending any result.
    BackPressHandler {
        resultNavigator.navigateBack(EmailVerificationResult.EmailNotVerified)
    }

    // The key is a constant, so collection starts once and stays active while this route is
    // composed. collectLatest abandons handling of an older result when a newer one arrives.
    LaunchedEffect(true) {
        viewModel.verifyResult.collectLatest { result ->
            when (result) {
                is LoadResult.Idle -> {
                    // An Idle result is treated as success. Either the main screen replaces this
                    // graph, or the caller receives EmailVerifiedSuccessfully.
                    if (navigateOnVerified) {
                        navigateToMainScreen(navigator, navController)
                    } else {
                        resultNavigator.navigateBack(result = EmailVerificationResult.EmailVerifiedSuccessfully)
                    }
                }

                is LoadResult.Failure -> {
                    SnackbarManager.showError(result.error)
                    input = ""
                }
            }
        }
    }

    // Only a validation error, which carries its Resource.Error, or Verified changes the OTP
    // field's look. Every other state, including ResendingEmailCode, shows it as idle.
    val emailScreenState = when(screenState){
        is EmailCodeValidationError<*> -> OtpComponentState.Error(
            (screenState as EmailCodeValidationError<*>).error
        )
        Verified -> OtpComponentState.Success
        else -> OtpComponentState.Idle
    }
    // The checks run in order, so an active countdown wins. A countdown of 30 while Verifying
    // still shows Countdown(30). At zero, the remaining cases choose loading, initial or enabled.
    val resendOtpState = when{
        resendEmailCountdown > 0 -> ResendOtpState.Countdown(resendEmailCountdown)
        screenState is Verifying -> ResendOtpState.Loading
        screenState is Verified -> ResendOtpState.Initial
        else -> ResendOtpState.Enabled
    }
    // Input is locked while verifying or after success, and onComplete submits the current input
    // value.
    OtpScreen(
        screenName = "verify_email_complete_profile",
        headerTitle = stringResource(R.string.verify_your_email),
        headerDescription = stringResource(R.string.please_enter_the_6_digit_code_sent_to, user.email ?: ""),
        otpValue = input,
        onOtpChange = {
            input = it
        },
        backButton = {
            navigator.navigateUp()
        },
        onComplete = {
            viewModel.verifyOtpCode(input)
        },
        otpComponentState = emailScreenState,
        resendOtpComponentState = resendOtpState,
        resendOTP = {
            input = ""
            viewModel.resendOtpCode()
        },
        isEnabled = screenState !is Verifying && screenState !is Verified,
        secondaryButtonTextRes = R.string.back,
        resendButtonState = if (userInfoState == ScreenState.Loading) PrimaryButtonState.Loading else PrimaryButtonState.Idle
    ) {
        // The primary action is forwarded only after user info has loaded successfully. Otherwise
        // the click does nothing.
        if (userInfoState == ScreenState.Success) {
            viewModel.onPrimaryButtonClick()
        }
    }

}

// Opens the main screen and removes the current graph from the back stack.
private fun navigateToMainScreen(navigator: DestinationsNavigator, navController: NavHostController) {
    val graphRoute = navController.graph.route ?: ""
    navigator.navigate(MainScreenDestination) {
        popUpTo(graphRoute) {
            inclusive = true
        }
    }
}
