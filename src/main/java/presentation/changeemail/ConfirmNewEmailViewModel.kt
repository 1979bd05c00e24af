/*
 * Drives an email-change confirmation screen through a screen-state flow, a seconds countdown and
 * one-off events sent via BaseViewModel. Creating the class starts the countdown from a use-case
 * value. resendNewEmailCode and verifyNewEmailCode each collect a Resource flow and map its Error,
 * Loading and Success emissions to a state and an event. Both requests read the mutable email,
 * currentEmail and code properties, so these must be set before either is called.
 */
package presentation.changeemail

import androidx.lifecycle.viewModelScope
import app.pagination.Resource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import user.usecases.ChangeEmailUseCaseParams
import user.usecases.GetCountUseCase
import user.usecases.UserQueryUseCase
import user.usecases.VerifyNewEmailUseCase
import user.usecases.VerifyNewEmailUseCaseParams
import viewmodels.BaseViewModel

class ConfirmNewEmailViewModel(
    private val changeEmailUseCase: UserQueryUseCase,
    private val verifyNewEmailUseCase: VerifyNewEmailUseCase,
    private val getOtpCountTimeUseCase: GetCountUseCase
) : BaseViewModel<ConfirmEmailEvent>() {
    /**
     * Starts as LoadingState until a request emits; only this class writes it, and callers see it
     * through the read-only uiState.
     */
    private val mutableUiState: MutableStateFlow<ConfirmNewEmailScreenState> =
        MutableStateFlow(ConfirmNewEmailScreenState.LoadingState)
    val uiState: StateFlow<ConfirmNewEmailScreenState> = mutableUiState
    /**
     * Remaining countdown seconds; it stays 0 when the use case returns null.
     */
    private val mutableOtpCountDown = MutableStateFlow(0)
    val otpCountDown: StateFlow<Int> = mutableOtpCountDown
    var email = ""
    var currentEmail = ""
    var code = ""

    init {
        startOtpCountDownTimer()
    }

    private fun startOtpCountDownTimer() {
        viewModelScope.launch {
            // Example: a value of 60 appears at once and then drops to 0 over about 60 seconds;
            // null becomes 0, so the loop below never runs.
            mutableOtpCountDown.value = getOtpCountTimeUseCase() ?: 0
            // Counts down once per second until zero.
            viewModelScope.launch {
                while (mutableOtpCountDown.value > 0) {
                    delay(1000)
                    mutableOtpCountDown.value = mutableOtpCountDown.value - 1
                }
            }
        }
    }

    fun resendNewEmailCode() {
        viewModelScope.launch {
            // On Success the countdown value is fetched again and restarted, and ResendCodeEvent
            // is emitted. On Error the state goes back to IdleState and the Error is passed on in
            // ShowErrorMessageEvent.
            changeEmailUseCase(ChangeEmailUseCaseParams(email, code)).collect {
                when (it) {
                    is Resource.Error -> {
                        mutableUiState.value = ConfirmNewEmailScreenState.IdleState
                        emitScreenEvent(ConfirmEmailEvent.ShowErrorMessageEvent(it))
                    }

                    is Resource.Loading -> {
                        mutableUiState.value = ConfirmNewEmailScreenState.CodeSentState
                    }

                    is Resource.Success -> {
                        mutableUiState.value = ConfirmNewEmailScreenState.LoadingState
                        startOtpCountDownTimer()
                        emitScreenEvent(ConfirmEmailEvent.ResendCodeEvent)
                    }
                }
            }
        }
    }

    fun verifyNewEmailCode() {
        viewModelScope.launch {
            verifyNewEmailUseCase(VerifyNewEmailUseCaseParams(email, currentEmail, code))
                .collect {
                    when (it) {
                        is Resource.Error -> {
                            // The failed Resource is carried both in this state and in the message
                            // event.
                            mutableUiState.value = ConfirmNewEmailScreenState.NewEmailCodeValidationError(it)
                            emitScreenEvent(ConfirmEmailEvent.ShowErrorMessageEvent(it))
                        }

                        is Resource.Loading -> {
                            mutableUiState.value = ConfirmNewEmailScreenState.VerifiedState
                        }

                        is Resource.Success -> {
                            mutableUiState.value = ConfirmNewEmailScreenState.SendingCodeState
                            emitScreenEvent(ConfirmEmailEvent.SuccessEvent)
                        }
                    }
                }
        }
    }

}
