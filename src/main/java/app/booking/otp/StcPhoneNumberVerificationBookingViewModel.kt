/*
 * Holds the state of an OTP entry screen for a booking: a loading state, a countdown in seconds
 * before a resend, the typed code and the current payment token, each exposed read-only as a
 * StateFlow. The countdown starts at construction from the arguments. resendOtp requests a new
 * code through the use case and, on success, replaces the token and restarts the countdown.
 * Failures are sent out as screen events.
 */
package app.booking.otp

import androidx.lifecycle.viewModelScope
import app.pagination.Resource
import app.payment.TopUpOrderType
import app.verification.SendStcVerificationCodeUseCase
import app.verification.SendStcVerificationCodeUseCaseParams
import com.selmeto.commonui.core.utils.LoadResult
import com.selmeto.commonui.core.utils.ScreenState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import viewmodels.BaseViewModel

class StcPhoneNumberVerificationBookingViewModel(
    private val sendStcVerificationCodeUseCase: SendStcVerificationCodeUseCase,
    private val args: StcPhoneNumberVerificationBookingViewModelArgs
) : BaseViewModel<LoadResult>() {

    private val loadingState = MutableStateFlow<ScreenState>(ScreenState.Loading)
    val loadingStateFlow: StateFlow<ScreenState> = loadingState

    private val countdownSeconds = MutableStateFlow(0)
    /**
     * Only one countdown job is kept, so each restart can cancel the one before it.
     */
    private var countdownJob: Job? = null
    val countdownSecondsFlow: StateFlow<Int> = countdownSeconds

    private val verificationCode = MutableStateFlow("")
    val verificationCodeFlow: StateFlow<String> = verificationCode

    /**
     * Starts with the token from the arguments and is replaced on each successful resend.
     */
    private val paymentToken = MutableStateFlow(args.stcPaymentToken)
    val paymentTokenFlow: StateFlow<String> = paymentToken

    init {
        startOtpCountDownTimer(args.retryAfter)
    }

    private fun startOtpCountDownTimer(seconds: Int) {
        // Cancelling the previous parent job also cancels its child loop, so a restart never
        // leaves two loops decrementing the same counter.
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            countdownSeconds.value = seconds
            launch {
                // Counts down once per second. A start of 30 goes 30, 29 and so on, reaching 0
                // after about 30 seconds, and then the loop ends. A start of 0 or less skips the
                // loop entirely.
                while (countdownSeconds.value > 0) {
                    delay(1000)
                    countdownSeconds.value = countdownSeconds.value - 1
                }
            }
        }

    }

    fun resendOtp() {
        // Each call launches its own coroutine and collects a fresh flow from the use case.
        viewModelScope.launch {
            sendStcVerificationCodeUseCase.sendCode(
                params = SendStcVerificationCodeUseCaseParams(
                    verificationCodeType = TopUpOrderType.Order,
                    phoneNumber = args.phoneNumber,
                    orderId = args.orderId
                )
            ).collect { resource ->
                when (resource) {
                    is Resource.Error -> {
                        loadingState.value = ScreenState.Loading
                        emitScreenEvent(LoadResult.Failure(resource))
                    }

                    is Resource.Loading -> {
                        loadingState.value = ScreenState.Empty
                    }

                    is Resource.Success -> {
                        loadingState.value = ScreenState.Loading
                        // Missing response data falls back to the arguments. For example, a null
                        // retryAfter restarts the timer at args.retryAfter.
                        paymentToken.value = resource.data?.stcPaymentToken ?: args.stcPaymentToken
                        startOtpCountDownTimer(resource.data?.retryAfter ?: args.retryAfter)
                    }
                }
            }
        }
    }

    fun onVerificationCodeChanged(verificationCode: String) {
        // Stored exactly as given, with no trimming or length check.
        this.verificationCode.value = verificationCode
    }
}
