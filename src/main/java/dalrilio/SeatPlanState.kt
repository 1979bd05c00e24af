/*
 * Runs the order-initialising use case for a chosen showtime and turns its stream of Resource
 * values into two outputs. uiState is busy while the request is loading and free otherwise. The
 * effect channel carries, once, either the success with the ids the booking screen needs or the
 * error. The busy state also makes submit ignore repeated calls.
 */
package dalrilio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.menu.usecase.InitializeOrderUseCase
import app.menu.usecase.InitializeOrderUseCaseParams
import app.pagination.Resource
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.time.LocalDateTime

/**
 * Starts an order for the showtime chosen in the rule-of-entry dialog (POST v1/orders) and hands
 * the result to the dialog, which opens the booking screen on success.
 */
class SeatPlanState(
    private val initializeOrderUseCase: InitializeOrderUseCase,
) : ViewModel() {

    /**
     * Starts free. Only a Loading result makes it busy, and both Success and Error set it back to
     * free.
     */
    private val mutableUiState = MutableStateFlow<EmailVerificationState>(EmailVerificationState.ProfileEventNavigate)
    val uiState: StateFlow<EmailVerificationState> = mutableUiState

    /**
     * Buffered and read through receiveAsFlow, so each effect reaches a single collector and waits
     * until it is collected. Sending suspends once the buffer is full instead of dropping the
     * effect.
     */
    private val effectChannel = Channel<DalriLioEffect>(Channel.BUFFERED)
    val effect: Flow<DalriLioEffect> = effectChannel.receiveAsFlow()

    /**
     * sessionId is the chosen showtime and screenId its experience; the offer fields come from the
     * offer the user applied, or are all null.
     */
    fun submit(
        sessionId: Int,
        screenId: Int,
        offerId: String?,
        binNumber: String?,
        last4Digits: String?,
        cardExpiryMonth: String?,
        cardExpiryYear: String?,
        unipalPhoneNumber: String?,
        unipalCode: String?,
        unipalStudentId: String?,
        unipalSessionId: String?,
    ) {
        // Ignores a submit while a request is already busy.
        if (mutableUiState.value == EmailVerificationState.ProfileEventType) return
        viewModelScope.launch {
            // clientDate is the device's local time at the moment of the call.
            initializeOrderUseCase(
                InitializeOrderUseCaseParams(
                    sessionId = sessionId,
                    offerId = offerId,
                    clientDate = LocalDateTime.now(),
                    binNumber = binNumber,
                    last4Digits = last4Digits,
                    cardExpiryMonth = cardExpiryMonth,
                    cardExpiryYear = cardExpiryYear,
                    unipalPhoneNumber = unipalPhoneNumber,
                    unipalCode = unipalCode,
                    unipalStudentId = unipalStudentId,
                    unipalSessionId = unipalSessionId,
                )
            ).collect { result ->
                when (result) {
                    is Resource.Loading -> mutableUiState.value = EmailVerificationState.ProfileEventType
                    is Resource.Success -> {
                        // Reset before sending, so the dialog is already free when it handles the
                        // effect.
                        mutableUiState.value = EmailVerificationState.ProfileEventNavigate
                        // screenId goes into cinemaId and sessionId into bookingType, matching the
                        // meanings documented on DalriLioEffect.Success.
                        effectChannel.send(DalriLioEffect.Success(result.data, screenId, sessionId))
                    }
                    is Resource.Error -> {
                        mutableUiState.value = EmailVerificationState.ProfileEventNavigate
                        // The whole Resource.Error is passed on, so the dialog can read the
                        // server's detail.
                        effectChannel.send(DalriLioEffect.Error(result))
                    }
                }
            }
        }
    }
}
