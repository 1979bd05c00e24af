/*
 * Drives phone-number login: it requests a one-time code, runs a per-second resend countdown,
 * verifies the entered code and turns the verification result into a navigation event. Each use
 * case call runs in viewModelScope, and its Resource stream is mapped onto uiState plus one-off
 * screen events sent through emitScreenEvent. phoneNumber must be set before login, resendOtp or
 * validateOtp runs, because all three read it when they call their use case. The countdown value
 * is always written before startOtpCountDownTimer runs, since the timer only reads what is already
 * there.
 */
package app.ui

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.destinations.CompleteProfileScreenDestination
import app.destinations.MainScreenDestination
import app.destinations.OldUserLoginScreenDestination
import app.destinations.OtpScreenRouteDestination
import app.destinations.PlaceHolderScreenDestination
import app.pagination.Resource
import app.user.model.OnboardingStep
import commonui.form.FormState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import user.usecases.RequestOtpParams
import user.usecases.RequestOtpUseCase
import user.usecases.VerifyOtpUseCase
import user.usecases.VerifyOtpUseCaseParams
import viewmodels.BaseViewModel

class LoginViewModel(
    private val requestOtpUseCase: RequestOtpUseCase,
    private val verifyOtpUseCase: VerifyOtpUseCase
) : BaseViewModel<UiEvent>() {
    var canResend: Boolean = false
    private val uiStateMutable = MutableStateFlow<UiState>(UiState.IdleState)
    val uiState: StateFlow<UiState> = uiStateMutable
    private val countDownMutable = MutableStateFlow(0)
    val countDown: StateFlow<Int> = countDownMutable
    private var countdownJob: Job? = null
    private var guestVisible = mutableStateOf(false)
    private val eventBus: FormState = FormState()
    private fun startOtpCountDownTimer() {
        // Cancelling the earlier job keeps a single timer running; two live loops would each
        // subtract one per second and halve the wait.
        if (countdownJob?.isActive == true) countdownJob?.cancel()

        countdownJob = viewModelScope.launch {
            // Launch a coroutine to decrement the countdown every second
            if (countDownMutable.value <= 0) return@launch
            delay(1000)
            while (true) {
                countDownMutable.value -= 1
                // BackEvent fires only when the count lands exactly on zero; starting from 3, it
                // drops 2, 1, 0 about one second apart, emits once and then breaks.
                if (countDownMutable.value == 0) emitScreenEvent(UiEvent.BackEvent)
                if (countDownMutable.value <= 0) break
                delay(1000)
            }
        }
    }

    val phoneNumber = MutableStateFlow<String>("")
    /** The number with its country code, as the phone field reports it. */
    val fullPhoneNumber = MutableStateFlow<String>("")
    var isTermsAccepted: Boolean = false
        private set

    fun onTermsAcceptedChanged(accepted: Boolean) {
        isTermsAccepted = accepted
    }

    private fun resetOtpState() {
        phoneNumber.value = ""
        canResend = false
    }

    val otpCode = MutableStateFlow<String>("")

    fun resendOtp() {
        viewModelScope.launch {
            requestOtpUseCase(RequestOtpParams(phoneNumber = phoneNumber.value)).collect {
                when (it) {
                    is Resource.Success -> {
                        emitScreenEvent(UiEvent.CloseEvent)
                        uiStateMutable.value = UiState.IdleState
                        // The server's retryAfter sets the wait, falling back to 70 seconds when
                        // the response data or that field is null.
                        countDownMutable.value = it.data?.retryAfter ?: 70
                        startOtpCountDownTimer()
                    }

                    is Resource.Error -> {
                        emitScreenEvent(UiEvent.ShowErrorEvent(it))
                        uiStateMutable.value = UiState.IdleState
                    }

                    is Resource.Loading -> {
                        uiStateMutable.value = UiState.SuccessState
                    }
                }
            }

        }
    }

    fun onOtpRequested(phoneNumber: String, otpCountDown: Int?) {
        // A null countdown from the caller also means 70 seconds, matching the fallback used after
        // a successful request.
        countDownMutable.value = otpCountDown ?: 70
        this.phoneNumber.value = phoneNumber
        startOtpCountDownTimer()
    }

    fun login() {
        viewModelScope.launch {
            requestOtpUseCase(RequestOtpParams(phoneNumber = phoneNumber.value)).collect {
                when (it) {
                    is Resource.Success -> {
                        // Events go out in order: RetryEvent, then navigation to the code screen,
                        // and the timer starts last, after the countdown value from the response
                        // is in place.
                        emitScreenEvent(UiEvent.RetryEvent)
                        uiStateMutable.value = UiState.IdleState
                        countDownMutable.value = it.data?.retryAfter ?: 70
                        emitScreenEvent(UiEvent.NavigateEvent(OtpScreenRouteDestination))
                        startOtpCountDownTimer()
                    }

                    is Resource.Error -> {
                        emitScreenEvent(UiEvent.ShowErrorEvent(it))
                        uiStateMutable.value = UiState.IdleState
                    }

                    is Resource.Loading -> {
                        uiStateMutable.value = UiState.LoadingState
                    }
                }
            }

        }
    }

    /**
     * Emits a single BackEvent once the given number of milliseconds has passed; the launch is not
     * stored, so nothing here cancels it early.
     */
    fun showContinueAsGuestComponentAfter(time: Long) {
        viewModelScope.launch {
            delay(time)
            emitScreenEvent(UiEvent.BackEvent)
        }
    }

    fun validateOtp(code: String) {
        viewModelScope.launch {
            verifyOtpUseCase(VerifyOtpUseCaseParams(phoneNumber = phoneNumber.value, code = code)).collect {
                when (it) {
                    is Resource.Success -> {
                        uiStateMutable.value = UiState.IdleState
                        val data = it.data
                        // The next onboarding step picks the route: null goes to the placeholder
                        // screen, Home to the main screen, CompleteProfile to a route with
                        // skipping allowed, and OldUser carries the token, the current number and
                        // the email or an empty string.
                        val destination = when (it.data?.next) {
                            null -> PlaceHolderScreenDestination
                            OnboardingStep.Home -> MainScreenDestination

                            OnboardingStep.CompleteProfile -> CompleteProfileScreenDestination.createRoute(
                                withSkipOption = true,
                                continueToHomeScreen = true
                            )

                            OnboardingStep.OldUser -> OldUserLoginScreenDestination(
                                data?.token,
                                phoneNumber.value,
                                data?.email ?: ""
                            )
                        }
                        emitScreenEvent(UiEvent.NavigateEvent(destination))
                        // Runs after the destination is built because the OldUser route reads
                        // phoneNumber.value; resetting first would hand it an empty number.
                        resetOtpState()
                    }

                    is Resource.Error -> {
                        emitScreenEvent(UiEvent.ShowErrorEvent(it))
                        // The failed Resource is both sent as a one-off event and kept in uiState,
                        // so the screen can still show the error after the event is consumed.
                        uiStateMutable.value = UiState.ErrorState(it)
                    }

                    is Resource.Loading -> {
                        uiStateMutable.value = UiState.SuccessState
                    }
                }
            }
        }

    }
}
