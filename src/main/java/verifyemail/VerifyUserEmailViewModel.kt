/*
 * Drives an email verification screen by holding a countdown and a screen state, and by passing
 * use-case results on as screen events. The countdown starts when the view model is built and
 * starts again after a successful resend. Its start value comes from getOtpCountTimeUseCase and
 * then drops once per second. Both resendOtpCode and verifyUserEmail collect a Resource flow, map
 * Error, Loading and Success to a state, and emit events through the base class on error and
 * success.
 */
package verifyemail

import androidx.lifecycle.viewModelScope
import app.pagination.Resource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import user.usecases.GetCountUseCase
import user.usecases.ObserveSessionUseCase
import user.usecases.SendPhoneOtpUseCase
import usecases.VerifyUserEmailParams
import viewmodels.BaseViewModel

class VerifyUserEmailViewModel(
    private val getOtpCountTimeUseCase: GetCountUseCase,
    private val initVerifyUserEmailUseCase: ObserveSessionUseCase,
    private val verifyUserEmailUseCase: SendPhoneOtpUseCase,
) : BaseViewModel<VerifyEmailEvent>() {

    /**
     * Both resendOtpCode and verifyUserEmail write this state, so the flow that emitted most
     * recently decides its value.
     */
    private val _resendState = MutableStateFlow<VerifyUserEmailScreenState>(VerifyUserEmailScreenState.Idle)
    val resendStateFlow: StateFlow<VerifyUserEmailScreenState> = _resendState

    private val _otpCountdown = MutableStateFlow<Int>(0)
    val otpCountdownFlow: StateFlow<Int> = _otpCountdown

    init {
        startOtpCountDownTimer()
    }

    private fun startOtpCountDownTimer() {
        viewModelScope.launch {
            // A null count is treated as zero, so the tick loop below exits at once and the
            // countdown stays at 0.
            val seconds = getOtpCountTimeUseCase() ?: 0
            // The value is set before the inner launch so the loop condition sees it. For example,
            // a count of 60 steps through 59, 58 and so on to 0 over about 60 seconds.
            _otpCountdown.value = seconds
            // Ticks the countdown once per second until it reaches zero.
            viewModelScope.launch {
                while (_otpCountdown.value > 0) {
                    delay(1000)
                    // The decrement comes after the delay, so the first visible drop happens one
                    // second after the start.
                    _otpCountdown.value -= 1
                }
            }
        }
    }

    fun resendOtpCode() {
        viewModelScope.launch {
            // Each emission replaces the state. Collection lasts until the flow completes or the
            // scope is cancelled.
            initVerifyUserEmailUseCase().collect {
                when (it) {
                    is Resource.Error -> {
                        _resendState.value =
                            VerifyUserEmailScreenState.ErrorResendingEmailCode(error = it)
                        emitScreenEvent(VerifyEmailEvent.ErrorOccurred(error = it))
                    }

                    is Resource.Loading -> {
                        _resendState.value = VerifyUserEmailScreenState.Loading
                    }

                    is Resource.Success<Unit> -> {
                        _resendState.value = VerifyUserEmailScreenState.Idle
                        // The countdown restarts only on Success, so Error and Loading emissions
                        // leave the current count as it is.
                        startOtpCountDownTimer()
                        emitScreenEvent(VerifyEmailEvent.ResendRequested)
                    }
                }
            }
        }
    }

    fun verifyUserEmail(otpCode: String) {
        viewModelScope.launch {
            viewModelScope.launch {
                // The code is passed through unchanged, with no check for empty or malformed
                // input.
                verifyUserEmailUseCase(VerifyUserEmailParams(otpCode)).collect {
                    when (it) {
                        is Resource.Error -> {
                            _resendState.value =
                                VerifyUserEmailScreenState.EmailCodeValidationError(error = it)
                            emitScreenEvent(VerifyEmailEvent.ErrorOccurred(error = it))
                        }

                        is Resource.Loading -> {
                            _resendState.value = VerifyUserEmailScreenState.Verified
                        }

                        is Resource.Success<Unit> -> {
                            _resendState.value = VerifyUserEmailScreenState.Ready
                            emitScreenEvent(VerifyEmailEvent.EmailSent)
                        }
                    }
                }
            }
        }
    }
}
