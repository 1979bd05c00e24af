/*
 * Drives a payment sheet where the user pays an order by saved card or by a second method. Each
 * piece of UI state is a StateFlow backed by a private MutableStateFlow. loadCreditCards fills the
 * card list and then picks a default method, while selectPaymentMethod, addCreditCard and
 * updateSelectedCardNumber keep the selected method and the card list in step. payOrder reads the
 * current selection and the screen's args to build one PayOrderUseCaseParams, then turns the use
 * case's Resource stream into sheet states and one-off PaymentAction events.
 * sendStcVerificationCode sends a code for the order and passes the returned retry delay and token
 * out as an event.
 */
package booking.anothermethod

import androidx.lifecycle.viewModelScope
import app.commonui.models.CreditCardUiModel
import app.commonui.models.OfferInputModel
import app.commonui.models.toCardDetails
import app.commonui.models.toOffer
import app.mappers.cvvLength
import app.menu.usecase.PayOrderPaymentMethod
import app.menu.usecase.PayOrderUseCase
import app.menu.usecase.PayOrderUseCaseParams
import app.pagination.Resource
import app.payment.TopUpOrderType
import app.payment.creditcard.GetCreditCardsUseCase
import app.payment.ui.CardListResult
import app.payment.ui.PaymentMethod
import app.verification.SendStcVerificationCodeUseCase
import app.verification.SendStcVerificationCodeUseCaseParams
import booking.anothermethod.AnotherPaymentMethodSelectedWallet.CashbackPayment
import booking.anothermethod.AnotherPaymentMethodSelectedWallet.EWalletPayment
import checkout.isOfferFlagEnabled
import com.selmeto.commonui.core.utils.ScreenState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ui.ext.isBin
import viewmodels.BaseViewModel
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * args.paymentMethod decides which wallet amount, if any, goes with a payment, and payOrder reads
 * it fresh on every call.
 */
class AnotherPaymentMethodViewModel(
    private val getCreditCardsUseCase: GetCreditCardsUseCase,
    private val sendStcVerificationCodeUseCase: SendStcVerificationCodeUseCase,
    private val payOrderUseCase: PayOrderUseCase,
    val args: AnotherPaymentMethodArgs
) : BaseViewModel<PaymentAction>() {

    var cardVerificationCode: String? = null
    private val _sheetState =
        MutableStateFlow<PaymentUiState>(PaymentUiState.Loading)
    val sheetStateFlow: StateFlow<PaymentUiState> = _sheetState

    private val _cardsState =
        MutableStateFlow<CardListResult>(CardListResult.CardListEmpty)
    val cardsStateFlow: StateFlow<CardListResult> = _cardsState

    private val _selectedPaymentMethod = MutableStateFlow<PaymentMethod?>(null)
    val selectedPaymentMethodFlow: StateFlow<PaymentMethod?> = _selectedPaymentMethod

    private val _submitting = MutableStateFlow(false)
    val submittingFlow: StateFlow<Boolean> = _submitting

    /**
     * Public and mutable, unlike the other flows, so outside code can write it too;
     * selectPaymentMethod and updateSelectedCardNumber also set it.
     */
    val selectedCardNumber = MutableStateFlow<String?>(null)

    /**
     * Text typed by the user; sendStcVerificationCode sends whatever value it holds at call time
     * as the phone number.
     */
    private val _cvvInputFlow = MutableStateFlow("")
    val cvvInputFlow: StateFlow<String> = _cvvInputFlow


    private val _sendCodeScreenStateFlow = MutableStateFlow<ScreenState>(ScreenState.Loading)
    val sendCodeStateFlow: StateFlow<ScreenState> = _sendCodeScreenStateFlow

    /**
     * Any selection other than OtherPaymentMethod is sent as a card payment, including null when
     * nothing has been selected yet.
     */
    private fun resolvePaymentType(): PayOrderPaymentMethod {
        return if (_selectedPaymentMethod.value == PaymentMethod.OtherPaymentMethod) {
            PayOrderPaymentMethod.StcPayment
        } else {
            PayOrderPaymentMethod.Card
        }
    }

    fun payOrder(
        orderId: String,
        cardId: Int?,
        cvv: String?,
        totalCost: Double,
        userAgent: String?,
        timezoneOffset: Int?,
        screenWidth: Int?,
        screenHeight: Int?,
        stcOtpVerificationCode: String? = null,
        stcPaymentToken: String? = null
    ) {
        // A CVV shorter than the card scheme requires is flagged instead of paying
        if (cvv != null&&_selectedPaymentMethod.value is PaymentMethod.CreditCardPaymentMethod&&cvv.length < (_selectedPaymentMethod.value as PaymentMethod.CreditCardPaymentMethod).card.scheme.cvvLength()) {
            // For example, if cvvLength() gives 4 and cvv is "123", then 3 < 4 and the method
            // returns here without launching a coroutine, so nothing is sent. A null cvv or a
            // non-card selection skips this check. Selecting a method or editing the CVV sets the
            // flag back to false.
            _submitting.value = true
            return
        }
        viewModelScope.launch {
            // The client date is taken when the coroutine runs, in the fixed Asia/Riyadh zone
            // rather than the device's zone.
            val clientDate = LocalDateTime.now(ZoneId.of("Asia/Riyadh"))
            val screenArgs = args.paymentMethod
            // At most one of these two amounts is non-null, because each safe cast yields null
            // unless args.paymentMethod is that exact wallet type. A screen opened with neither
            // wallet type sends neither amount.
            val topUpAmount = (screenArgs as? EWalletPayment)?.walletAmount
            val cashbackAmount = (screenArgs as? CashbackPayment)?.walletAmount

            val params = PayOrderUseCaseParams(
                paymentMethod = resolvePaymentType(),
                orderId = orderId,
                cardId = cardId,
                clientDate = clientDate,
                cvv = cvv,
                userAgent = userAgent,
                timezoneOffset = timezoneOffset,
                screenWidth = screenWidth,
                screenHeight = screenHeight,
                totalCost = totalCost,
                payForLimit = null,
                eWalletAmount = topUpAmount,
                sytaVoAmount = cashbackAmount,
                stcOtpVerificationCode = stcOtpVerificationCode,
                stcPaymentToken = stcPaymentToken
            )

            // collect keeps this coroutine alive until the use case's flow completes. Each
            // emission replaces the sheet state, and Error and Success also emit a one-off action.
            payOrderUseCase.execute(params).collect {
                when (it) {
                    is Resource.Error -> {
                        _sheetState.value = PaymentUiState.Idle
                        emitScreenEvent(PaymentAction.ShowError(it))
                    }

                    is Resource.Loading -> {
                        _sheetState.value = PaymentUiState.Success
                    }

                    is Resource.Success -> {
                        _sheetState.value = PaymentUiState.Failure
                        emitScreenEvent(PaymentAction.ProcessOrder(it.data))
                    }
                }
            }
        }
    }


    /**
     * Clearing the submitting flag first stops an earlier short-CVV flag from carrying over to the
     * new choice. Only card selections overwrite selectedCardNumber; other methods leave it
     * unchanged.
     */
    fun selectPaymentMethod(paymentMethod: PaymentMethod) {
        clearSubmitting()
        _selectedPaymentMethod.value = paymentMethod
        if (paymentMethod is PaymentMethod.CreditCardPaymentMethod)
            selectedCardNumber.value = paymentMethod.card.cvv
    }


    /**
     * Each call launches its own collector, so repeated calls can run concurrently.
     */
    fun sendStcVerificationCode(orderId: String) {
        viewModelScope.launch {
            sendStcVerificationCodeUseCase.sendCode(
                SendStcVerificationCodeUseCaseParams(
                    verificationCodeType = TopUpOrderType.Order,
                    phoneNumber = _cvvInputFlow.value,
                    orderId = orderId
                )
            ).collect {
                when (it) {
                    is Resource.Error -> {
                        _sendCodeScreenStateFlow.value = ScreenState.Loading
                        emitScreenEvent(PaymentAction.ShowError(it))
                    }

                    is Resource.Loading -> {
                        _sendCodeScreenStateFlow.value = ScreenState.Empty
                    }

                    is Resource.Success -> {
                        _sendCodeScreenStateFlow.value = ScreenState.Loading
                        // A success with null data only updates the screen state and emits no
                        // event.
                        if (it.data != null) {
                            emitScreenEvent(PaymentAction.OnSendStcVerificationCodeSent(it.data!!.retryAfter,it.data!!.stcPaymentToken))
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless a card is selected. The card list must be in CardListSuccess and must
     * hold the selected card's id. Otherwise the cast throws ClassCastException, or indexOfFirst
     * gives -1 and the indexed write throws.
     */
    fun updateSelectedCardNumber(value: String) {
        if (_selectedPaymentMethod.value is PaymentMethod.CreditCardPaymentMethod) {
            val selectedCard = (_selectedPaymentMethod.value as PaymentMethod.CreditCardPaymentMethod).card
            selectedCardNumber.value = value
            clearSubmitting()
            val cards = (_cardsState.value as CardListResult.CardListSuccess).data.toMutableList()
            val id = cards.indexOfFirst { it.id == selectedCard.id }
            // toMutableList copies only the list, so this write also changes the same card object
            // held by the previous CardListSuccess.
            cards[id].cvv = value
            // The selection gets a copy carrying the new cvv, separate from the list entry. A
            // fresh CardListSuccess is then posted so collectors receive a new value.
            _selectedPaymentMethod.value =
                PaymentMethod.CreditCardPaymentMethod(card = selectedCard.copy(cvv = value))
            _cardsState.value = CardListResult.CardListSuccess(cards)
        }
    }

    fun setCvvInput(value: String) {
        _cvvInputFlow.value = value
    }

    /**
     * Appends to the current list, or starts a new list when the cards are loading, failed or
     * still in their initial empty state. It then selects the new card, which also clears the
     * submitting flag.
     */
    fun addCreditCard(creditCard: CreditCardUiModel) {
        val cards = if (_cardsState.value is CardListResult.CardListSuccess) {
            (_cardsState.value as CardListResult.CardListSuccess).data.toMutableList()
        } else mutableListOf<CreditCardUiModel>()
        cards.add(creditCard)
        _cardsState.value = CardListResult.CardListSuccess(cards)
        selectPaymentMethod(PaymentMethod.CreditCardPaymentMethod(creditCard))
    }

    /**
     * Returns the sheet to its initial value, Loading.
     */
    fun resetSheetState() {
        _sheetState.value = PaymentUiState.Loading
    }

    /**
     * Every Success replaces the whole list and reruns the default selection, so each such
     * emission can change the current selection. A Success with null data gives an empty list.
     */
    fun loadCreditCards(offer: OfferInputModel?) {
        viewModelScope.launch {
            getCreditCardsUseCase.invoke().collect {
                when (it) {
                    is Resource.Error -> {
                        _cardsState.value = CardListResult.CardListError(it)
                    }

                    is Resource.Loading -> {
                        _cardsState.value = CardListResult.CardListLoading
                    }

                    is Resource.Success -> {
                        val cards = it.data?.map { card -> card.toCardDetails() } ?: emptyList()
                        _cardsState.value = CardListResult.CardListSuccess(cards)
                        selectDefaultPaymentMethod(offer)
                    }
                }
            }
        }
    }

    /**
     * An enabled offer flag always selects OtherPaymentMethod. Otherwise the default card is
     * selected only when the list has loaded, some card has isDefault set and the offer is not a
     * BIN offer. In every other case the current selection is left as it is.
     */
    private fun selectDefaultPaymentMethod(offer: OfferInputModel?) {
        if (isOfferFlagEnabled(offer)) {
            selectPaymentMethod(PaymentMethod.OtherPaymentMethod)
        } else {
            (_cardsState.value as? CardListResult.CardListSuccess)?.let { successResult ->
                val defaultCard = successResult.data.find { it.isDefault } ?: return
                // A BIN offer skips auto-selecting the default card
                if (offer?.offerUIModel?.toOffer()?.isBin() == true) return
                selectPaymentMethod(PaymentMethod.CreditCardPaymentMethod(defaultCard))
            }
        }
    }

    private fun clearSubmitting() {
        _submitting.value = false
    }


}
