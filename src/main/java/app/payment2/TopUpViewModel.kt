/*
 * View model for a top-up payment screen. Construction starts three coroutines: one collects the
 * saved credit cards into cardsState, the others load the maximum and minimum amounts. The screen
 * writes the amount, phone number and CVV through update methods and picks a payment method.
 * payTopUp reads those flows, checks the card CVV or the Stc token and code, and can validate the
 * form first. It then collects the pay use case, turning its results into PaymentState values and
 * one-shot events. For OtherPaymentMethod, sendStcVerificationCode must run first, because its
 * success event carries the stcPaymentToken that payTopUp needs.
 */
package app.payment2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.selmeto.commonui.core.utils.ScreenState
import app.payment.creditcard.GetCreditCardsUseCase
import commonui.form.FormState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.profile.usecase.GetCountUseCase
import app.profile.usecase.GetLatestVersionUseCase
import app.mappers.cvvLength
import app.commonui.models.CreditCardUiModel
import app.commonui.models.toCardDetails
import app.pagination.Resource
import app.payment.TopUpOrderType
import app.payment.ui.CardListResult
import app.payment.ui.PaymentMethod
import app.verification.SendStcVerificationCodeUseCase
import app.verification.SendStcVerificationCodeUseCaseParams
import viewmodels.BaseViewModel
import wallet.usecases.PayTopUpUseCase
import wallet.usecases.PayTopUpUseCaseUseCaseParams
import wallet.usecases.Cinema as PaymentMethodType

/**
 * Each private MutableStateFlow is exposed read-only through a getter, except the form, CVV, max
 * and min amount, whose getters hand out the writable holders.
 */
class TopUpViewModel(
    private val getCreditCardsUseCase: GetCreditCardsUseCase,
    private val payTopUpUseCase: PayTopUpUseCase,
    private val getTopUpMaxAmountUseCase: GetLatestVersionUseCase,
    private val getTopUpMinAmountUseCase: GetCountUseCase,
    private val sendStcVerificationCodeUseCase: SendStcVerificationCodeUseCase
) : BaseViewModel<PaymentEvent>() {

    /**
     * formStateFlow below is this same Compose MutableState under a second name, not a flow.
     */
    private val formState = mutableStateOf(FormState())

    private val formStateFlow = formState
    private val state = MutableStateFlow<PaymentState>(PaymentState.Idle)
    private val stateFlow: StateFlow<PaymentState> = state
    private val cardsState = MutableStateFlow<CardListResult>(CardListResult.CardListEmpty)
    private val cardsStateFlow: StateFlow<CardListResult> = cardsState
    private val paymentMethodState = MutableStateFlow<PaymentMethod?>(null)
    private val paymentMethodFlow: StateFlow<PaymentMethod?> = paymentMethodState.asStateFlow()
    private val amountError = MutableStateFlow(false)
    private val amountErrorFlow: StateFlow<Boolean> = amountError
    private val amount = MutableStateFlow("")
    private val amountFlow: StateFlow<String> = amount
    private val cvv = MutableStateFlow<String?>(null)
    private val maxAmount = MutableStateFlow<Int?>(null)
    private val minAmount = MutableStateFlow<Int?>(null)
    private val phoneNumber = MutableStateFlow("")
    private val phoneNumberFlow: StateFlow<String> = phoneNumber

    /**
     * The code moves this to Empty while a code request runs and back to Loading afterwards.
     */
    private val stcCodeState = MutableStateFlow<ScreenState>(ScreenState.Loading)
    private val stcCodeStateFlow: StateFlow<ScreenState> = stcCodeState

    /**
     * The three loads run concurrently, so maxAmount and minAmount stay null until their use cases
     * return.
     */
    init {
        loadCreditCards()
        loadTopUpMaxValue()
        loadTopUpMinValue()
    }

    private fun loadCreditCards() {
        viewModelScope.launch {
            getCreditCardsUseCase().collect {
                when (it) {
                    is Resource.Error -> {
                        cardsState.value = CardListResult.CardListError(it)
                    }

                    is Resource.Loading -> {
                        cardsState.value = CardListResult.CardListLoading
                    }

                    is Resource.Success -> {
                        // A Success with null data gives CardListSuccess with an empty list, not
                        // CardListEmpty.
                        val cards = it.data?.map { it.toCardDetails() } ?: emptyList()
                        cardsState.value = CardListResult.CardListSuccess(cards)
                        // Every Success emission sets the selection back to OtherPaymentMethod, so
                        // a card picked before a later emission is dropped.
                        this@TopUpViewModel.resetPaymentMethod()
                    }
                }
            }
        }
    }

    private fun loadTopUpMaxValue() {
        viewModelScope.launch {
            maxAmount.value = getTopUpMaxAmountUseCase.execute()
        }
    }

    private fun loadTopUpMinValue() {
        viewModelScope.launch {
            minAmount.value = getTopUpMinAmountUseCase.execute()
        }
    }

    /**
     * Anything other than OtherPaymentMethod, including no selection (null), maps to Card.
     */
    private fun getPaymentMethodType(): PaymentMethodType {
        return if (paymentMethodState.value == PaymentMethod.OtherPaymentMethod) {
            PaymentMethodType.StcPayment
        } else {
            PaymentMethodType.Card
        }
    }

    private fun resetPaymentMethod() {
        selectPaymentMethod(PaymentMethod.OtherPaymentMethod)
    }

    private fun hideAmountError() {
        amountError.value = false
    }

    fun resetState() {
        state.value = PaymentState.Idle
    }

    fun getAmountErrorFlow(): StateFlow<Boolean> = amountErrorFlow

    fun getCvvState(): MutableStateFlow<String?> = cvv

    fun getCardsStateFlow(): StateFlow<CardListResult> = cardsStateFlow

    fun getPaymentMethodFlow(): StateFlow<PaymentMethod?> = paymentMethodFlow

    fun getStcCodeStateFlow(): StateFlow<ScreenState> = stcCodeStateFlow

    fun getPhoneNumberFlow(): StateFlow<String> = phoneNumberFlow

    fun getAmountFlow(): StateFlow<String> = amountFlow

    fun getFormState(): MutableState<FormState> = formStateFlow

    /**
     * Example: "12.5" gives 12.5, while "" and "abc" both give null.
     */
    fun parseAmount(topUpString: String): Double? = try {
        topUpString.toDoubleOrNull()
    } catch (e: Exception) {
        null
    }

    fun getMaxAmountState(): MutableStateFlow<Int?> = maxAmount

    fun getMinAmountState(): MutableStateFlow<Int?> = minAmount

    fun getStateFlow(): StateFlow<PaymentState> = stateFlow

    fun payTopUp(
        topUpId: Int?,
        userAgent: String?,
        timezoneOffset: Int?,
        screenWidth: Int?,
        screenHeight: Int?,
        checkValidation: Boolean = false,
        stcOtpVerificationCode: String? = null,
        stcPaymentToken: String? = null
    ) {
        val topUpAmount: Double? = parseAmount(amount.value)

        // Returns with no event or state change, e.g. when the amount is "" and parses to null.
        if (topUpId == null || topUpAmount == null) return

        var cardId: Int? = null

        // With no method selected, the else branch runs, cardId stays null and the request still
        // goes out.
        when (val method = paymentMethodState.value) {
            is PaymentMethod.CreditCardPaymentMethod -> {
                val cvvValue = cvv.value
                cardId = method.card.id
                // The CVV length is checked only when a CVV is held.
                if (cvvValue != null) {
                    // Example: if cvvLength() gives 3 and the CVV is "12", then 2 < 3, so the
                    // shared amountError flag is raised and no request starts.
                    if (cvvValue.length < method.card.scheme.cvvLength()) {
                        amountError.value = true
                        return
                    }
                }
            }

            PaymentMethod.OtherPaymentMethod -> {
                // Both values must be non-blank. The token comes from the
                // OnSendStcVerificationCodeSent event.
                if (stcPaymentToken.isNullOrBlank() || stcOtpVerificationCode.isNullOrBlank()) return
            }

            else -> {}
        }

        viewModelScope.launch {
            if (checkValidation) {
                // Validation waits 100 ms and then reads whatever formState holds at that moment.
                // An invalid form ends the coroutine silently.
                delay(100)
                val isFormValid = formState.value.validateAll()
                if (!isFormValid) return@launch
            }

            // cvv.value is read again here, after the delay, so it can differ from the value
            // checked above.
            val payTopUpParams = PayTopUpUseCaseUseCaseParams(
                paymentMethod = getPaymentMethodType(),
                topUpId = topUpId,
                cardId = cardId,
                amount = topUpAmount,
                cvv = cvv.value,
                userAgent = userAgent,
                timezoneOffset = timezoneOffset,
                screenWidth = screenWidth,
                screenHeight = screenHeight,
                stcOtpVerificationCode = stcOtpVerificationCode,
                stcPaymentToken = stcPaymentToken
            )
            payTopUpUseCase(
                params = payTopUpParams
            ).collect {
                // While the request runs, the state is Finished. Both Error and Success return it
                // to Idle before their event is emitted.
                when (it) {
                    is Resource.Error -> {
                        state.value = PaymentState.Idle
                        emitScreenEvent(
                            PaymentEvent.ShowErrorMessageEvent(it)
                        )
                    }

                    is Resource.Loading -> state.value = PaymentState.Finished
                    is Resource.Success -> {
                        state.value = PaymentState.Idle
                        emitScreenEvent(
                            PaymentEvent.ProcessTopUpPayment(
                                topUp = it.data
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Choosing OtherPaymentMethod leaves cvv unchanged, so a CVV from an earlier card is still
     * sent in the payTopUp params.
     */
    fun selectPaymentMethod(paymentMethod: PaymentMethod) {
        hideAmountError()
        paymentMethodState.value = paymentMethod
        if (paymentMethod is PaymentMethod.CreditCardPaymentMethod) {
            cvv.value = paymentMethod.card.cvv
        }
    }

    fun sendStcVerificationCode(topUpId: Int?) {
        viewModelScope.launch {
            // topUpId and the parsed amount may both be null here; they are passed on unchecked.
            sendStcVerificationCodeUseCase.sendCode(
                SendStcVerificationCodeUseCaseParams(
                    verificationCodeType = TopUpOrderType.TopUp,
                    phoneNumber = phoneNumber.value,
                    topUpId = topUpId,
                    amount = parseAmount(amount.value),
                )
            ).collect {
                // Empty marks a code request in flight. Error and Success set the state back to
                // Loading (the resting state).
                when (it) {
                    is Resource.Error -> {
                        stcCodeState.value = ScreenState.Loading
                        emitScreenEvent(
                            PaymentEvent.ShowErrorMessageEvent(it)
                        )
                    }

                    is Resource.Loading -> stcCodeState.value = ScreenState.Empty
                    is Resource.Success -> {
                        stcCodeState.value = ScreenState.Loading
                        // A Success without data restores the resting state but emits no event.
                        val data = it.data ?: return@collect
                        emitScreenEvent(
                            PaymentEvent.OnSendStcVerificationCodeSent(
                                retryAfter = data.retryAfter,
                                stcPaymentToken = data.stcPaymentToken
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Calls made while no card is selected are ignored.
     */
    fun updateCardCvv(value: String) {
        val method = paymentMethodState.value
        if (method is PaymentMethod.CreditCardPaymentMethod) {
            val card = method.card
            cvv.value = value
            amountError.value = false
            // This requires cardsState to hold CardListSuccess containing the selected card's id.
            // Otherwise the cast throws, or indexOfFirst returns -1 and the index access throws.
            val cards = (cardsState.value as CardListResult.CardListSuccess).data.toMutableList()
            val selectedCardIndex = cards.indexOfFirst { it.id == card.id }
            // toMutableList copies only the list, so this also changes the same card object inside
            // the previous list.
            cards[selectedCardIndex].cvv = value
            // The selected method is rebuilt from a copy of the card, so the selection and the
            // list both carry the new CVV.
            paymentMethodState.value = PaymentMethod.CreditCardPaymentMethod(card.copy(cvv = value))
            cardsState.value = CardListResult.CardListSuccess(cards)
        }
    }

    fun updatePhoneNumber(value: String) {
        phoneNumber.value = value
    }

    fun updateAmount(value: String) {
        amount.value = value
    }

    fun addCreditCard(creditCard: CreditCardUiModel) {
        // If the cards are not loaded successfully, the list restarts with this card alone.
        val cardList = (cardsState.value as? CardListResult.CardListSuccess)?.data?.toMutableList()
            ?: mutableListOf()
        cardList.add(creditCard)
        cardsState.value = CardListResult.CardListSuccess(cardList)

        // Selecting the new card copies its CVV into cvv and clears amountError.
        selectPaymentMethod(
            paymentMethod = PaymentMethod.CreditCardPaymentMethod(
                creditCard
            )
        )
    }
}
