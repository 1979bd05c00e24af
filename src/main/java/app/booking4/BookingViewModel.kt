/*
 * Holds the state that the booking flow's screens share: a countdown to the order's expiry, the
 * offer input, the process state and the 3-D Secure payment result. Each is a private
 * MutableStateFlow exposed read-only. Construction seeds the offer from the args and starts the
 * timer from the order's expireAt. If the initialized order carries an offer, the offer input is
 * then rebuilt from that offer plus the card and unipal fields of the args. The timer runs in
 * viewModelScope and is replaced whenever setBookingSessionTimer is called again.
 */
package app.booking4

import androidx.lifecycle.viewModelScope
import app.commonui.models.OfferInputModel
import app.commonui.models.OfferUIModel
import app.commonui.models.toOfferUIModel
import payment6.PaymentGateway
import checkout.state.ProcessState
import checkoutstate.PaymentResult
import com.selmeto.commonui.core.utils.DateFormatter
import com.selmeto.commonui.core.utils.UiEvent
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import viewmodels.BaseViewModel

class BookingViewModel(
    val args: BookingViewModelArgs
) : BaseViewModel<UiEvent>() {
    /**
     * At most one countdown runs, because the previous job is cancelled before a new one is
     * launched.
     */
    private var sessionTimerJob: Job? = null


    /**
     * This stays NotStarted only until init calls setBookingSessionTimer, which publishes
     * InSession at once.
     */
    private val _sessionState = MutableStateFlow<SessionState>(SessionState.NotStarted)
    val sessionState: StateFlow<SessionState> = _sessionState.asStateFlow()


    private val _offerInput = MutableStateFlow<OfferInputModel?>(null)
    val offerInputModel = _offerInput.asStateFlow()

    private val _uiState = MutableStateFlow<ProcessState>(ProcessState.Loading)
    val uiState = _uiState.asStateFlow()

    /**
     * The local val of the same name in setBookingSessionTimer shadows this flow, which is why the
     * timer code qualifies it with this@BookingViewModel.
     */
    private val remainingSeconds = MutableStateFlow(0L)

    // The 3-D Secure outcome of the checkout payment, consumed (reset) by the checkout screen.
    private val _paymentResult = MutableStateFlow<PaymentResult>(PaymentResult.Idle)
    val paymentResult = _paymentResult.asStateFlow()

    fun setPaymentResult(result: PaymentResult) {
        _paymentResult.value = result
    }

    fun resetPaymentResult() {
        _paymentResult.value = PaymentResult.Idle
    }


    init {
        // The args offer is set first and is overwritten below only when the initialized order has
        // an offer.
        _offerInput.value=args.offerInputModel
        setBookingSessionTimer(seatSelection = args.initializeOrder.order.expireAt)

        args.initializeOrder.offer?.let {
            updateOfferInput(
                it.toOfferUIModel()
            )
        }
    }

    /**
     * This is true only after clearOfferInput has emptied the offer while the args still carry
     * one, since nothing else sets the offer to null.
     */
    fun canInitialize(): Boolean {
        return args.offerInputModel != null && _offerInput.value == null
    }

    /**
     * Loading is also the initial value, so this returns the screen to its starting state.
     */
    fun resetUiState() {
        _uiState.value = ProcessState.Loading
    }

    fun clearOfferInput() {
        _offerInput.value = null
    }

    /**
     * The gateway comes from the initialized order and is null when the order has none.
     */
    fun getSessionConfig(): PaymentGateway? {
        return args.initializeOrder.order.paymentGateway
    }

    /**
     * Only offerUIModel comes from the caller; all other fields are copied from the args and are
     * null when the args had no offer.
     */
    private fun updateOfferInput(offerUIModel: OfferUIModel) {
        _offerInput.value = OfferInputModel(
            offerUIModel = offerUIModel,
            cardBinForOffer = args.offerInputModel?.cardBinForOffer,
            last4Digits = args.offerInputModel?.last4Digits,
            cardExpiryMonth = args.offerInputModel?.cardExpiryMonth,
            cardExpiryYear = args.offerInputModel?.cardExpiryYear,
            unipalPhoneNumber = args.offerInputModel?.unipalPhoneNumber,
            unipalCode = args.offerInputModel?.unipalCode,
            unipalStudentId = args.offerInputModel?.unipalStudentId,
            unipalSessionId = args.offerInputModel?.unipalSessionId
        )

    }
    /**
     * Example: expireAt 90 s ahead publishes InSession(90), then recomputes InSession(89) about a
     * second later, and so on; an expireAt already past is clamped to InSession(0).
     */
    fun setBookingSessionTimer(seatSelection: LocalDateTime?) {
        val endAt = seatSelection
        val remainingSeconds = endAt?.let {
            val now = DateFormatter.currentDateTime()
            val seconds = ChronoUnit.SECONDS.between(now, it)
            if (seconds >= 0) seconds else 0L
        } ?: 0L

        _sessionState.value = SessionState.InSession(remainingSeconds)


        this@BookingViewModel.remainingSeconds.value = remainingSeconds


        sessionTimerJob?.takeIf { it.isActive }?.cancel()


        // Recomputes the remaining time every second until the session end time has passed.
        sessionTimerJob = viewModelScope.launch {
            // With no end time no countdown runs, and the state stays at the InSession value set
            // above.
            if (endAt == null || this@BookingViewModel.remainingSeconds.value < 0) return@launch
            // The first recompute waits a second because the starting value has already been
            // published.
            delay(1000)
            while (true) {
                val now = DateFormatter.currentDateTime()
                this@BookingViewModel.remainingSeconds.value =
                    ChronoUnit.SECONDS.between(now, endAt!!)

                // The time is measured against the clock each tick rather than decremented, so
                // delays in delay() do not accumulate as drift.
                if (this@BookingViewModel.remainingSeconds.value <= 0) {

                    _sessionState.value = SessionState.Expired

                } else {

                    _sessionState.value =
                        SessionState.InSession(this@BookingViewModel.remainingSeconds.value)

                }

                // Zero publishes Expired but keeps looping; only a negative value ends it, e.g.
                // end in 1 s gives InSession(1), then Expired at 0, then Expired again at -1 and
                // exit.
                if (this@BookingViewModel.remainingSeconds.value < 0) break
                delay(1000)
            }
        }

    }

    fun setUiState(state: ProcessState) {
        _uiState.value = state
    }

}
