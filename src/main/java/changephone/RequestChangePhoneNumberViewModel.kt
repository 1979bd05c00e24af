package changephone

import androidx.lifecycle.viewModelScope
import app.pagination.Resource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import user.usecases.GetCountUseCase
import user.usecases.ObserveFlowUseCase
import user.usecases.UserFlowUseCase
import user.usecases.VerifyOtpUseCaseParams
import viewmodels.BaseViewModel

/**
 * ViewModel for managing the phone number change process.
 *
 * This ViewModel handles requesting a new phone number (sending an OTP)
 * and verifying the new number with the received OTP.
 *
 * @param requestChangePhoneNumberUseCase Use case to initiate the phone number change request and OTP sending.
 * @param checkCodeChangePhoneNumberUseCase Use case to verify the OTP received for the new phone number.
 * @param getOtpCountTimeUseCase Use case to get the countdown timer for resending OTP.
 */
class RequestChangePhoneNumberViewModel(
    private val requestChangePhoneNumberUseCase: UserFlowUseCase,
    private val checkCodeChangePhoneNumberUseCase: ObserveFlowUseCase,
    private val getOtpCountTimeUseCase: GetCountUseCase,
) : BaseViewModel<ChangePhoneNumberEvent>() {

    private val mutableState = MutableStateFlow<RequestChangePhoneNumberState>(RequestChangePhoneNumberState.SentState)
    val state: StateFlow<RequestChangePhoneNumberState> = mutableState

    /**
     * Zero means no countdown is running.
     */
    private val mutableOtpCount = MutableStateFlow<Int>(0)
    val otpCount: StateFlow<Int> = mutableOtpCount

    /**
     * The value sent with the code check request in [verifyChangePhoneNumber].
     */
    var phoneNumber: String = ""

    /**
     * Passing true keeps the loading state at SentState, the same as the initial state, so the
     * screen does not change while the first request runs.
     */
    init {
        // Initial request to send OTP to the new phone number when the ViewModel is initialized.
        requestChangePhoneNumber(true)
    }

    /**
     * Requests to change the phone number, which sends an OTP
     * to the new phone number for verification.
     *
     * @param isResend Selects the state shown while the request is loading.
     */
    fun requestChangePhoneNumber(isResend: Boolean = false) {
        viewModelScope.launch {
            requestChangePhoneNumberUseCase()
                .collect { result ->
                    when (result) {
                        is Resource.Loading -> {
                            mutableState.value = if (isResend) {
                                RequestChangePhoneNumberState.SentState
                            } else {
                                RequestChangePhoneNumberState.SubmittingState
                            }
                        }
                        is Resource.Error -> {
                            mutableState.value = RequestChangePhoneNumberState.LoadingState
                            emitScreenEvent(ChangePhoneNumberEvent.ShowErrorMessageEvent(result))
                        }
                        is Resource.Success -> {
                            mutableState.value = RequestChangePhoneNumberState.VerifiedState
                            // The countdown starts only after a successful send, so a failed
                            // request leaves the current count unchanged.
                            startOtpCountDownTimer()
                            emitScreenEvent(ChangePhoneNumberEvent.ShowMessageEvent)
                        }
                    }
                }
        }
    }

    /**
     * Starts the countdown timer for resending the OTP.
     */
    private fun startOtpCountDownTimer() {
        viewModelScope.launch {
            // Each successful request overwrites the count with a fresh value, restarting the
            // countdown from the full time.
            mutableOtpCount.value = getOtpCountTimeUseCase() ?: 0
            viewModelScope.launch {
                // Ticks once per second until the count reaches zero, so a value of 60 ends about
                // 60 seconds later. A value of zero or less skips the loop and is left as
                // returned.
                while (mutableOtpCount.value > 0) {
                    delay(1000)
                    mutableOtpCount.value -= 1
                }
            }
        }
    }

    /**
     * Verifies the change of phone number with the value held in [phoneNumber].
     *
     * The UI should ensure `phoneNumber` is set before calling this.
     */
    fun verifyChangePhoneNumber() {
        viewModelScope.launch {
            // phoneNumber is read once, when this coroutine starts; later changes do not affect a
            // request already in flight.
            checkCodeChangePhoneNumberUseCase.execute(VerifyOtpUseCaseParams(phoneNumber = "", code = phoneNumber))
                .collect { result ->
                    when (result) {
                        is Resource.Loading -> {
                            // Indicate that the verification is in progress
                            mutableState.value = RequestChangePhoneNumberState.CompletedState
                        }
                        is Resource.Error -> {
                            mutableState.value = RequestChangePhoneNumberState.CodeValidationError(result)
                            emitScreenEvent(ChangePhoneNumberEvent.ShowErrorMessageEvent(result))
                        }
                        is Resource.Success -> {
                            // Successfully verified the new phone number
                            mutableState.value = RequestChangePhoneNumberState.IdleState
                            // State is set before the event, so the screen has its final state
                            // when it handles navigation.
                            emitScreenEvent(ChangePhoneNumberEvent.NavigateEvent)
                        }
                    }
                }
        }
    }
}
