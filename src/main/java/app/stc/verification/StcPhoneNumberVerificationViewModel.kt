/*
 * Holds the state behind the verification screen: the typed code, a resend countdown that ticks
 * each second, the send status and a token exposed as phoneNumber. The countdown starts from the
 * args on creation. It restarts after each successful resend, using the retry delay from the
 * response. Resend failures reach the screen as one-off events, while the send status returns to
 * its ready value.
 */
package app.stc.verification

import androidx.lifecycle.viewModelScope
import app.payment.TopUpOrderType
import app.pagination.Resource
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

class StcPhoneNumberVerificationViewModel(
    private val sendStcVerificationCodeUseCase: SendStcVerificationCodeUseCase,
    private val args: StcPhoneNumberVerificationViewModelArgs
) :
    BaseViewModel<LoadResult>() {
    /**
     * Loading is the ready value here and Empty marks a request in flight, and the screen reads
     * them that way.
     */
    private val mutableSendState: MutableStateFlow<ScreenState> =
        MutableStateFlow(ScreenState.Loading)
    val sendState: StateFlow<ScreenState> = mutableSendState

    /**
     * Kept so that starting a new countdown cancels the old one instead of running two loops.
     */
    private var countdownJob: Job? = null

    private val mutableRetryCountdown = MutableStateFlow(0)
    val retryCountdown: StateFlow<Int> = mutableRetryCountdown

    private val mutableVerificationCode = MutableStateFlow("")
    val verificationCode: StateFlow<String> = mutableVerificationCode

    /**
     * Starts from the args token and is replaced by the token from each successful resend.
     */
    private val mutablePhoneNumber = MutableStateFlow(args.stcPaymentToken)
    val phoneNumber: StateFlow<String> = mutablePhoneNumber
    init {
        startOtpCountDownTimer(args.retryAfter)
    }

    private fun startOtpCountDownTimer(retryAfter: Int) {
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            mutableRetryCountdown.value = retryAfter
            // This loop is a child of countdownJob, so cancelling that job also stops the loop.
            launch {
                // With retryAfter 3 the value goes 3, 2, 1, 0 one second apart and then the loop
                // exits; a start of 0 or below skips the loop.
                while (mutableRetryCountdown.value > 0) {
                    delay(1000)
                    mutableRetryCountdown.value -= 1
                }
            }
        }
    }

    fun resendOtp() {
        viewModelScope.launch {
            sendStcVerificationCodeUseCase.sendCode(
                SendStcVerificationCodeUseCaseParams(
                    verificationCodeType = TopUpOrderType.TopUp,
                    phoneNumber = args.phoneNumber,
                    topUpId = args.topUpId,
                    amount = args.amount
                )
            )
                .collect {
                    when (it) {
                        is Resource.Error -> {
                            // An error puts the status back to ready, so confirm and resend work
                            // again.
                            mutableSendState.value = ScreenState.Loading
                            emitScreenEvent(LoadResult.Failure(it))
                        }

                        is Resource.Loading -> {
                            mutableSendState.value = ScreenState.Empty
                        }

                        is Resource.Success -> {
                            mutableSendState.value = ScreenState.Loading
                            // Null data falls back to the args, so the countdown restarts from the
                            // original retryAfter.
                            mutablePhoneNumber.value = it.data?.stcPaymentToken ?: args.stcPaymentToken
                            startOtpCountDownTimer(it.data?.retryAfter ?: args.retryAfter)
                        }
                    }
                }
        }
    }

    fun updateVerificationCode(verificationCode: String) {
        mutableVerificationCode.value = verificationCode
    }
}
