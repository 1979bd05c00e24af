/*
 * Drives a screen that confirms a new phone number. It requests a code for args.phoneNumber as
 * soon as it is created, counts down the seconds before another request is allowed, and then
 * verifies the code the user entered. Both requests run in viewModelScope and collect a Resource
 * flow. Each Loading, Error or Success result becomes a ConfirmPhoneState in state, and Error and
 * Success also send a one-off event through emitScreenEvent.
 */
package symevo

import androidx.lifecycle.viewModelScope
import app.pagination.Resource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import user.usecases.ChangeEmailUseCase
import user.usecases.ChangePhoneNumberUseCaseParams
import user.usecases.VerifyNewPhoneNumberUseCase
import user.usecases.VerifyNewPhoneNumberUseCaseParams
import viewmodels.BaseViewModel

class SymeVoViewModel(
    private val changePhoneNumberUseCase: ChangeEmailUseCase,
    private val verifyNewPhoneNumberUseCase: VerifyNewPhoneNumberUseCase,
    private val args: SymeVoViewModelArgs,
) : BaseViewModel<ConfirmPhoneEvent>() {

    /**
     * Starts as ResendCodeState, but the request made by init replaces it as soon as its Loading
     * result arrives.
     */
    private val mutableState: MutableStateFlow<ConfirmPhoneState> = MutableStateFlow(
        ConfirmPhoneState.ResendCodeState
    )
    val state: StateFlow<ConfirmPhoneState>
        get() = mutableState
    /**
     * Seconds left before another resend is allowed; at 0 or below, startOtpCountDownTimer returns
     * without ticking.
     */
    private val mutableCountdown: MutableStateFlow<Int> = MutableStateFlow(0)
    val countdown: StateFlow<Int>
        get() = mutableCountdown


    /**
     * Set by the caller before verifyNewPhoneNumberCode, which reads it only while building its
     * params.
     */
    var otpCode: String = ""

    /**
     * Passes verified = true, so the Loading result of this first request maps to IdleState
     * instead of VerifiedState.
     */
    init {
        resendNewPhoneNumberCode(true)
    }

    /**
     * Counts down in its own coroutine, one step per second: from 70 it waits 1 s, sets 69, and
     * stops on reaching 0 after 70 ticks.
     */
    private fun startOtpCountDownTimer() {
        viewModelScope.launch {
            if (mutableCountdown.value <= 0) return@launch

            delay(1000L)

            while (true) {
                mutableCountdown.value -= 1

                if (mutableCountdown.value <= 0) return@launch

                delay(1000L)
            }
        }
    }

    fun resendNewPhoneNumberCode(verified: Boolean = false) {
        viewModelScope.launch {
            val params = ChangePhoneNumberUseCaseParams(
                newPhone = args.phoneNumber,
                otpCode = args.emailOtpCode
            )
            changePhoneNumberUseCase.execute(params).collect { result ->
                if (result is Resource.Loading) {
                    mutableState.value = if (verified) {
                        ConfirmPhoneState.IdleState
                    } else {
                        ConfirmPhoneState.VerifiedState
                    }
                } else if (result is Resource.Error) {
                    mutableState.value = ConfirmPhoneState.ErrorResendingNewPhoneNumberCode(error = result)
                    emitScreenEvent(
                        ConfirmPhoneEvent.ShowErrorMessageEvent(
                            error = (result)
                        )
                    )
                } else if (result is Resource.Success) {
                    mutableState.value = ConfirmPhoneState.ResendCodeState
                    // Fallback countdown when the response carries no retry delay
                    mutableCountdown.value = result.data?.retryAfter ?: 70
                    // Must follow the assignment above, because the timer checks mutableCountdown
                    // before its first delay.
                    startOtpCountDownTimer()
                    emitScreenEvent(
                        ConfirmPhoneEvent.ShowSnackbarEvent,
                    )
                }
            }
        }
    }


    fun verifyNewPhoneNumberCode() {
        viewModelScope.launch {
            val params = VerifyNewPhoneNumberUseCaseParams(
                newPhone = args.phoneNumber,
                code = otpCode,
                otpCode = args.emailOtpCode
            )

            // The entered code is sent with the email OTP from args; Error stores the same
            // Resource in both state and event.
            verifyNewPhoneNumberUseCase(params).collect { result ->
                if (result is Resource.Loading) {
                    mutableState.value = ConfirmPhoneState.ErrorState
                } else if (result is Resource.Error) {
                    mutableState.value = ConfirmPhoneState.NewPhoneNumberCodeValidationError(error = result)
                    emitScreenEvent(
                        ConfirmPhoneEvent.ShowErrorMessageEvent(
                            error = result
                        )
                    )
                } else if (result is Resource.Success) {
                    mutableState.value = ConfirmPhoneState.SendingState
                    emitScreenEvent(
                        ConfirmPhoneEvent.SuccessEvent
                    )
                }
            }
        }
    }

}
