/*
 * Runs the phone OTP step of an STC payment inside a booking. It reads the verification view
 * model's flows and the booking session state, and turns them into button and resend states for a
 * stateless content composable. The outcome goes back through the result navigator: Verified with
 * the code and payment token, or Cancelled on back. Failure events from the view model appear as
 * error snackbars, and an expired booking session raises a dialog that returns to the main screen.
 */
package app.booking.otp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import app.booking4.BookingViewModel
import app.destinations.MainScreenDestination
import app.navigation.RootNavigationHolder
import app.otp.ResendOtpState
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.stc.verification.StcPhoneNumberVerificationScreenContent
import app.stc.verification.VerificationNavResult
import com.selmeto.commonui.core.utils.LoadResult
import com.selmeto.commonui.core.utils.ScreenState
import components.dialogs.showIconDialog
import commonui.components.PrimaryButtonState
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import snackbar.SnackbarManager
import app.booking4.SessionState
import kotlinx.coroutines.flow.collectLatest

/**
 * The default view model comes from Koin, built with the phone number, retry delay, STC token and
 * the order id of the booking's initialized order, so callers normally pass only the screen
 * arguments.
 */
@Composable
fun StcPhoneVerificationScreen(
    phoneNumber: String,
    retryAfter: Int,
    stcPaymentToken: String,
    bookingViewModel: BookingViewModel,
    viewModel: StcPhoneNumberVerificationBookingViewModel = koinViewModel(parameters = {
        parametersOf(
            StcPhoneNumberVerificationBookingViewModelArgs(
                retryAfter = retryAfter,
                stcPaymentToken = stcPaymentToken,
                phoneNumber = phoneNumber,
                orderId = bookingViewModel.args.initializeOrder.order.id
            )
        )
    }),
    rootNavController: RootNavigationHolder,
    resultNavigator: ResultBackNavigator<VerificationNavResult>,
) {
    val uiState by viewModel.loadingStateFlow.collectAsState()
    val countdownSeconds by viewModel.countdownSecondsFlow.collectAsState()
    val otpCode by viewModel.verificationCodeFlow.collectAsState()
    val verificationId by viewModel.paymentTokenFlow.collectAsState()
    val paymentState by bookingViewModel.sessionState.collectAsState()
    // derivedStateOf tracks its read of the session state, so the flag is recomputed when the
    // booking session changes, and readers recompose only when the expired flag itself flips.
    val isPaymentExpired by remember {
        derivedStateOf { paymentState is SessionState.Expired }
    }
    // The constant key starts collection once, when the screen enters composition, and keeps it
    // running across recompositions; events other than failures are ignored here.
    LaunchedEffect(true) {
        viewModel.screenEvents.collectLatest {
            if (it is LoadResult.Failure) {
                SnackbarManager.showError(it.error)
            }
        }
    }
    StcPhoneNumberVerificationScreenContent(
        phoneNumber = phoneNumber,
        confirmButtonState = when (uiState) {
            // The button is Idle only while uiState is ScreenState.Loading and the entered code is
            // non-blank; every other state disables it.
            !is ScreenState.Loading -> PrimaryButtonState.Disabled
            else -> when {
                otpCode.isNullOrBlank() -> PrimaryButtonState.Disabled
                else -> PrimaryButtonState.Idle
            }
        },
        sessionState = paymentState,
        verificationCode = otpCode,
        resendOtpComponentState = when {
            // The countdown takes precedence: 30 seconds left gives Countdown(30); at 0, an Empty
            // state shows a loader, and any other state enables resend.
            countdownSeconds > 0 -> ResendOtpState.Countdown(countdownSeconds)
            uiState is ScreenState.Empty -> ResendOtpState.Loading
            else -> ResendOtpState.Enabled
        },
        onConfirmButtonClick = { resultNavigator.navigateBack(result = VerificationNavResult.Verified(otpCode, verificationId)) },
        onVerificationCodeChange = viewModel::onVerificationCodeChanged,
        onResendClick = viewModel::resendOtp,
        onBackPressed = { resultNavigator.navigateBack(VerificationNavResult.Cancelled) },
    )
    // Confirming pops back to the main screen route without removing it, which leaves the booking
    // flow.
    showIconDialog(
        visible = isPaymentExpired,
        iconResId = ResourceIdsMain.sessionExpiredIcon,
        titleResId = ResourceIds.sessionExpiredTitle,
        messageResId = ResourceIds.sessionExpiredMessage,
        messageColorRes = ResourceIds.sessionExpiredAction,
        onConfirm = { rootNavController.destinationsNavigator.popBackStack(MainScreenDestination.route, false) }
    )
}
