/*
 * Drives a change-email screen: on creation it asks the session use case to send a code, and later
 * checks the code held in `email` through the action-flow use case. Each request collects a flow
 * of Resource values and maps Loading, Error and Success onto the single uiState flow, with
 * one-shot effects sent through emitScreenEvent. A successful send sets otpSecondsLeft from the
 * response and starts a coroutine that counts it down once per second.
 */
package app.changeemail

import androidx.lifecycle.viewModelScope
import app.pagination.Resource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import user.usecases.ActionFlowUseCase
import user.usecases.ChangeEmailCodeRequest
import user.usecases.UserSessionUseCase
import viewmodels.BaseViewModel

class RequestChangeEmailViewModel(
    private val requestChangeEmailUseCase: UserSessionUseCase,
    private val checkCodeChangeEmailUseCase: ActionFlowUseCase,
) : BaseViewModel<RequestChangeEmailEffect>() {

    /**
     * Starts as Verified; each emission collected below replaces it.
     */
    private val uiState = MutableStateFlow<RequestChangeEmailScreenState>(RequestChangeEmailScreenState.Verified)
    val uiStateFlow: StateFlow<RequestChangeEmailScreenState> = uiState

    /**
     * Seconds left on the resend countdown; 0 means no countdown is running.
     */
    private val otpSecondsLeft = MutableStateFlow(0)
    val otpSecondsLeftFlow: StateFlow<Int> = otpSecondsLeft

    /**
     * Sent as the code field of ChangeEmailCodeRequest, so it must hold the entered code before
     * verifyChangeEmail is called.
     */
    var email: String = ""

    init {
        // verified=true keeps the Loading state at Verified instead of Resending for this first
        // send.
        requestChangeEmail(true)
    }

    /**
     * Each call launches its own loop, so overlapping calls all decrement the same value.
     */
    private fun startOtpCountDownTimer() {
        viewModelScope.launch {
            // Nothing to count when the value is already zero or below.
            if (otpSecondsLeft.value <= 0) return@launch

            delay(1000)
            while (true) {
                // Decrement first, then wait only while time remains, so 3 gives 2, 1, 0 over
                // three seconds with no trailing delay.
                otpSecondsLeft.value--
                if (otpSecondsLeft.value > 0) {
                    delay(1000)
                } else break
            }
        }
    }

    fun requestChangeEmail(
        verified: Boolean = false,
    ) {
        viewModelScope.launch {
            requestChangeEmailUseCase.invoke()
                .collect {
                    when (it) {
                        is Resource.Loading -> {
                            // Verified for the first send from init, Resending for a later
                            // request.
                            uiState.value = if (verified)
                                RequestChangeEmailScreenState.Verified
                            else
                                RequestChangeEmailScreenState.Resending
                        }

                        is Resource.Error -> {
                            uiState.value = RequestChangeEmailScreenState.Idle
                            emitScreenEvent(RequestChangeEmailEffect.ShowError(it))
                        }

                        is Resource.Success -> {
                            uiState.value = RequestChangeEmailScreenState.Submitting
                            // Falls back to 70 seconds when data or retryAfter is null.
                            otpSecondsLeft.value = it.data?.retryAfter ?: 70
                            // Called after the value is set, because the timer returns at once
                            // when it finds 0.
                            startOtpCountDownTimer()
                            emitScreenEvent(RequestChangeEmailEffect.ShowCodeResent)
                        }
                    }
                }
        }
    }

    fun verifyChangeEmail() {
        viewModelScope.launch {
            checkCodeChangeEmailUseCase.execute(
                data = ChangeEmailCodeRequest(
                    code = email
                )
            ).collect {
                when (it) {
                    is Resource.Loading -> {
                        // Sent marks the code check as in progress.
                        uiState.value = RequestChangeEmailScreenState.Sent
                    }

                    is Resource.Error -> {
                        // The error is kept in state and also emitted as an effect.
                        uiState.value = RequestChangeEmailScreenState.ChangeEmailCodeValidationError(it)
                        emitScreenEvent(RequestChangeEmailEffect.ShowError(it))
                    }

                    is Resource.Success -> {
                        // Loading is set just before NavigateToNext is emitted.
                        uiState.value = RequestChangeEmailScreenState.Loading
                        emitScreenEvent(RequestChangeEmailEffect.NavigateToNext)
                    }

                }

            }


        }
    }
}
