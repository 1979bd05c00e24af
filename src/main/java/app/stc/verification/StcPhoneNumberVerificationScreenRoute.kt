/*
 * Binds the verification view model to the screen content. It collects the view model's state
 * flows and turns them into button and resend-link states. Failures from the event stream appear
 * as error snackbars. The result is reported by navigating back, either with the entered code and
 * the view model's phoneNumber value, or as cancelled.
 */
package app.stc.verification

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.otp.ResendOtpState
import com.selmeto.commonui.core.utils.LoadResult
import com.selmeto.commonui.core.utils.ScreenState
import com.ramcosta.composedestinations.result.ResultBackNavigator
import commonui.components.PrimaryButtonState
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import snackbar.SnackbarManager

@Composable
fun StcPhoneNumberVerificationScreenRoute(
    phoneNumber: String,
    topUpId: Int?,
    amount: Double?,
    retryAfter: Int,
    stcPaymentToken: String,
    viewModel: StcPhoneNumberVerificationViewModel = koinViewModel {
        // The route's values go to Koin as one args object, so the view model is built from this
        // route's arguments.
        parametersOf(
            StcPhoneNumberVerificationViewModelArgs(
                retryAfter = retryAfter,
                stcPaymentToken = stcPaymentToken,
                phoneNumber = phoneNumber,
                topUpId = topUpId,
                amount = amount,
            )
        )
    },
    resultNavigator: ResultBackNavigator<VerificationNavResult>
) {
    val sendState by viewModel.sendState.collectAsState()
    val retryCountdown by viewModel.retryCountdown.collectAsState()
    val verificationCode by viewModel.verificationCode.collectAsState()
    val newPhoneNumber by viewModel.phoneNumber.collectAsState()

    // A constant key starts this collector once when the route enters composition and keeps it
    // until it leaves, so recomposition does not start a second collector.
    LaunchedEffect(true) {
        viewModel.screenEvents.collect { result ->
            when (result) {
                is LoadResult.Failure -> {
                    SnackbarManager.showError(result.error)
                }
                LoadResult.Idle -> {}
            }
        }
    }

    // In this view model, Loading is the ready value, so confirm is enabled only when no resend is
    // in flight and the code is not blank.
    val buttonState =
        if (sendState is ScreenState.Loading && verificationCode.isNotBlank()) PrimaryButtonState.Idle else PrimaryButtonState.Disabled

    // The countdown wins over the send state: at 30 the link shows 30 even during a resend. At 0
    // it shows loading while sendState is Empty, the in-flight value, and is enabled otherwise.
    val resendState = when {
        retryCountdown > 0 -> ResendOtpState.Countdown(retryCountdown)
        sendState is ScreenState.Empty -> ResendOtpState.Loading
        else -> ResendOtpState.Enabled
    }
    StcPhoneNumberVerificationScreenContent(
        phoneNumber = phoneNumber,
        verificationCode = verificationCode,
        confirmButtonState = buttonState,
        onConfirmButtonClick = {
            resultNavigator.navigateBack(VerificationNavResult.Verified(verificationCode, newPhoneNumber))
        },
        onResendClick = viewModel::resendOtp,
        resendState,
        onVerificationCodeChange = viewModel::updateVerificationCode,
        onBackPressed = {
            resultNavigator.navigateBack(VerificationNavResult.Cancelled)
        }
    )
}
