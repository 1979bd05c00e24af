/*
 * Runs an email code verification screen for existing users. Each public action first checks that
 * the token is present, then launches a coroutine in viewModelScope that collects a use case's
 * Resource flow. Error, Loading and Success results are mapped onto the shared uiState, and
 * one-shot screen events are sent through emitScreenEvent. Two actions verify a code, one for the
 * current email and one for a changed email, and emit navigation on success. The other two request
 * a new code and restart the otpCountdown timer on success; that timer also starts once when the
 * view model is created.
 */
package viewmodel

import androidx.lifecycle.viewModelScope
import app.pagination.Resource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import user.usecases.GetCountUseCase
import user.usecases.LoginOldUserUseCase
import user.usecases.LoginOldUserUseCaseParams
import user.usecases.SendEmailVerificationCodeUseCase
import user.usecases.SendEmailVerificationCodeUseCaseParams
import user.usecases.VerifyChangeEmailOldUserUseCase
import user.usecases.VerifyChangeEmailOldUserUseCaseParams
import user.usecases.VerifyEmailOldUserUseCaseParams
import user.usecases.VerifyEmailUseCase
import viewmodels.BaseViewModel
import viewmodel.OldUserVerifyEmailEvent.IdleEvent
import viewmodel.OldUserVerifyEmailEvent.NavigateToNextScreenEvent
import viewmodel.OldUserVerifyEmailEvent.ShowErrorEvent
import viewmodel.OldUserVerifyEmailScreenState.EmailCodeValidationError
import viewmodel.OldUserVerifyEmailScreenState.ErrorResendingEmailCode
import viewmodel.OldUserVerifyEmailScreenState.IdleState
import viewmodel.OldUserVerifyEmailScreenState.PendingState
import viewmodel.OldUserVerifyEmailScreenState.SubmittingState
import viewmodel.OldUserVerifyEmailScreenState.VerifiedState

/**
 * All use cases come in through the constructor, and screen events are typed as
 * OldUserVerifyEmailEvent through BaseViewModel.
 */
class OldUserVerifyEmailViewModel(
    private val getOtpCountTimeUseCase: GetCountUseCase,
    private val verifyChangeEmailOldUserUseCase: VerifyChangeEmailOldUserUseCase,
    private val verifyEmailOldUserUseCase: VerifyEmailUseCase,
    private val sendEmailVerificationCodeUseCase: SendEmailVerificationCodeUseCase,
    private val loginOldUserUseCase: LoginOldUserUseCase,
) : BaseViewModel<OldUserVerifyEmailEvent>() {
    /**
     * Mutable screen state shared by every handler below, where the last write wins; it starts as
     * SubmittingState.
     */
    private val mutableUiState = MutableStateFlow<OldUserVerifyEmailScreenState>(SubmittingState)
    /**
     * Read-only view of the same flow, so only this class can change the state.
     */
    val uiState: StateFlow<OldUserVerifyEmailScreenState> get() = mutableUiState
    /**
     * Seconds left before a new code may be requested; 0 means the countdown has finished or never
     * began.
     */
    private val mutableOtpCountdown = MutableStateFlow(0)
    val otpCountdown: StateFlow<Int> = mutableOtpCountdown
    init {
        // Starting here means the countdown runs as soon as the screen's view model exists, before
        // any user action.
        startOtpCountDownTimer()
    }
    /**
     * Reads the starting count from the use case, treating null as 0, then an inner coroutine
     * subtracts 1 each second while the value is above 0. For example, a count of 3 shows 3, 2, 1
     * and then 0 over about three seconds, and then the loop exits. A count of 0 skips the loop
     * entirely.
     */
    private fun startOtpCountDownTimer() {
        viewModelScope.launch {
            val countTime = getOtpCountTimeUseCase() ?: 0
            mutableOtpCountdown.value = countTime
            // count down one step per second until zero
            viewModelScope.launch {
                // The loop checks the shared value on every pass, so it stops as soon as the value
                // reaches 0.
                while (mutableOtpCountdown.value > 0) {
                    delay(1000L)
                    mutableOtpCountdown.value -= 1
                }
            }
        }
    }
    /**
     * Verifies the code sent to the user's current email. A null token returns at once, with no
     * state change and no event.
     */
    fun verifyOldUserEmail(email: String, code: String, token :String?){
        if(token == null) return
        viewModelScope.launch {
            viewModelScope.launch {
                verifyEmailOldUserUseCase.execute(VerifyEmailOldUserUseCaseParams(email, code, token))
                    .collect { resource ->
                        when (resource) {
                            is Resource.Error -> {
                                // show the error
                                mutableUiState.value = EmailCodeValidationError(resource)
                                // notify the view that we have an error to show
                                emitScreenEvent(ShowErrorEvent(resource))
                            }
                            is Resource.Loading -> {
                                // show loader
                                mutableUiState.value = PendingState
                            }
                            is Resource.Success -> {
                                // The state is set to IdleState before navigation is emitted, and
                                // the user passed along comes from the result's data, which may be
                                // null.
                                mutableUiState.value = IdleState
                                // proceed to the next screen
                                emitScreenEvent(
                                    NavigateToNextScreenEvent(resource.data?.user)
                                )
                            }
                        }
                    }
            }
        }
    }
    /**
     * Asks for a new code for the given email. Success resets the state and restarts the
     * countdown, while errors use ErrorResendingEmailCode rather than a validation error.
     */
    fun resendNewEmailOTPCode(email: String, token: String?) {
        if(token == null) return
        viewModelScope.launch {
            sendEmailVerificationCodeUseCase(SendEmailVerificationCodeUseCaseParams(email, token))
                .collect { resource ->
                    when (resource) {
                        is Resource.Error -> {
                            // show the error
                            mutableUiState.value = ErrorResendingEmailCode(resource)
                            // notify the view that we have an error to show
                            emitScreenEvent(ShowErrorEvent(resource))
                        }
                        is Resource.Loading -> {
                            // show loader
                            mutableUiState.value = VerifiedState
                        }
                        is Resource.Success -> {
                            // After a successful send, the state returns to SubmittingState and
                            // the countdown starts again from the use case's value.
                            mutableUiState.value = SubmittingState
                            startOtpCountDownTimer()
                            // IdleEvent tells the view that there is nothing to show or navigate
                            // to.
                            emitScreenEvent(IdleEvent)
                        }
                    }
                }

        }
    }
    /**
     * Requests a new code through the login use case, and handles each result the same way as
     * resendNewEmailOTPCode.
     */
    fun resendOldUserOTPCode(email: String, token: String?) {
        if(token == null) return
        viewModelScope.launch {
            loginOldUserUseCase(LoginOldUserUseCaseParams(email, token))
                .collect { resource ->
                    when (resource) {
                        is Resource.Error -> {
                            // show the error
                            mutableUiState.value = ErrorResendingEmailCode(resource)
                            // notify the view that we have an error to show
                            emitScreenEvent(ShowErrorEvent(resource))
                        }
                        is Resource.Loading -> {
                            // show loader
                            mutableUiState.value = VerifiedState
                        }
                        is Resource.Success -> {
                            mutableUiState.value = SubmittingState
                            startOtpCountDownTimer()
                            emitScreenEvent(IdleEvent)
                        }
                    }
                }
        }
    }
    /**
     * Verifies the code sent to a changed email address; a null token makes it return without
     * doing anything.
     */
    fun verifyNewEmailCode(email: String, code: String, token :String?) {
        if(token == null) return
        viewModelScope.launch {
            verifyChangeEmailOldUserUseCase.execute(VerifyChangeEmailOldUserUseCaseParams(email, code, token))
                .collect { resource ->
                    when (resource) {
                        is Resource.Error -> {
                            mutableUiState.value = EmailCodeValidationError(resource)
                            emitScreenEvent(ShowErrorEvent(resource))
                        }
                        is Resource.Loading -> {
                            mutableUiState.value = PendingState
                        }
                        is Resource.Success -> {
                            mutableUiState.value = IdleState
                            // Unlike verifyOldUserEmail, this passes the whole result data to
                            // navigation rather than a user taken out of it.
                            emitScreenEvent(
                                NavigateToNextScreenEvent(resource.data)
                            )
                        }
                    }
                }
        }
    }
}
