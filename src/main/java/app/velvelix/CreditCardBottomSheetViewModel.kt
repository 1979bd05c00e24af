/*
 * Backs a bottom sheet that adds a card, tokenizes a card for a guest, or edits a saved card. The
 * form values sit in public fields and flows, and each action reads them when it runs. Each action
 * calls one use case and collects its flow, turning every Resource into a ResultState on
 * sheetStateFlow and into screen events. The guest path chains a Mada lookup after tokenization
 * succeeds. Editing relies on the card id that init copies from args.creditCard.
 */
package app.velvelix

import androidx.lifecycle.viewModelScope
import app.velvelix.AddCardEvent.AddCardDismissed
import app.velvelix.AddCardEvent.AddCardSuccess
import app.velvelix.AddCardEvent.ShowErrorMessageEvent
import app.commonui.models.toCardDto
import app.mappers.toDisplayScheme
import app.pagination.Resource
import app.payment.creditcard.AddCreditCardUseCase
import app.payment.creditcard.AddCreditCardUseCaseParams
import app.payment.creditcard.CheckIfMadaCardUseCase
import app.payment.creditcard.CheckIfMadaCardUseCaseParams
import app.payment.creditcard.EditCreditCardUseCase
import app.payment.creditcard.EditCreditCardUseCaseParams
import app.payment.creditcard.GetCreditCardTokenForGuestUserUseCase
import app.payment.creditcard.GetCreditCardTokenForGuestUserUseCaseParams
import payment6.CardBrand
import payment6.CardTokenizationModel
import payment6.PaymentGateway
import app.security.HashUtils
import commonui.form.FormState
import com.checkout.CardValidatorFactory
import com.checkout.base.model.CardScheme
import com.checkout.validation.api.CardValidator
import com.checkout.validation.model.ValidationResult
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import viewmodels.BaseViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.launch

/**
 * Holds the card form for the sheet and runs add, guest tokenization and edit requests through the
 * injected use cases, reporting progress through sheetStateFlow and results through screen events
 * from BaseViewModel.
 */
class CreditCardBottomSheetViewModel(
    private val addCreditCardUseCase: AddCreditCardUseCase,
    private val getCreditCardTokenForGuestUserUseCase: GetCreditCardTokenForGuestUserUseCase,
    private val editCreditCardUseCase: EditCreditCardUseCase,
    private val checkIfMadaCardUseCase: CheckIfMadaCardUseCase,
    private val args: CreditCardBottomSheetViewModelArgs
) : BaseViewModel<AddCardEvent>() {

    /**
     * Starts idle. Every collector below sets it to loading, empty or error as the Resource values
     * arrive.
     */
    private val _resultStateFlow =
        MutableStateFlow<ResultState>(ResultState.IdleState)

    val sheetStateFlow: StateFlow<ResultState> =
        _resultStateFlow

    //region States
    private val formState = mutableStateOf(
        FormState()
    )

    /**
     * Same MutableState instance as formState, so writes made through it are what
     * updateDefaultFlag reads.
     */
    val cardNumberInputState: MutableState<FormState> = formState

    var cardNumber = ""

    var maskedCardNumber = ""

    var cardHolderName = ""

    /**
     * Init pins the day to 1, and the add actions send only its month and year.
     */
    val expiryDate = MutableStateFlow<LocalDate?>(null)

    var maskedCvv = ""

    /**
     * Seeded from the card's isDefault when editing. It is the save flag for new cards, except
     * ADD_TEMP_CARD, and the default flag sent by editCreditCard.
     */
    val isSaved = MutableStateFlow(false)

    val isLoading = MutableStateFlow(false)

    /**
     * Replaced only by validateCardNumber on a Success result, so a failed validation keeps the
     * previous scheme.
     */
    private val _cardScheme = MutableStateFlow(CardScheme.UNKNOWN)
    val cardSchemeFlow: StateFlow<CardScheme> = _cardScheme

    /**
     * Set to true by init when a card is supplied; updateDefaultFlag overwrites it with the form's
     * validity.
     */
    val isDefaultCard = MutableStateFlow(false)

    private val cardValidator: CardValidator = CardValidatorFactory.create()

    /**
     * Non-null only when args.creditCard was supplied; editCreditCard returns early without it.
     */
    private var cardId: Int? = null

    /**
     * Prefills the form from an existing card. For example, last4Digits 1234 gives a
     * maskedCardNumber of **** 1234. An expiryMonth of 4 gives the first of April in expiryYear.
     */
    init {
        args.creditCard?.let {
            cardId = it.id
            cardNumber = it.cardName
            maskedCardNumber = "**** ${it.last4Digits}"
            cardHolderName = it.cardHolder
            expiryDate.value = LocalDate.of(it.expiryYear, it.expiryMonth, 1)
            maskedCvv = "****"
            isSaved.value = it.isDefault
            isDefaultCard.value = true
        }
    }
    //endregion

    private fun checkIfMadaCardForGuestUser(cardTokenizationModel: CardTokenizationModel?) {
        // Hashes the first 6 and the first 8 characters of maskedCardNumber separately before the
        // lookup. An Error still emits AddCardSuccess with isMada false, so a failed lookup still
        // hands the token on.
        viewModelScope.launch {
            checkIfMadaCardUseCase(
                CheckIfMadaCardUseCaseParams(
                    HashUtils.hash(maskedCardNumber.take(6)),
                    HashUtils.hash(maskedCardNumber.take(8))
                )
            ).collect {
                when (it) {
                    is Resource.Error -> {
                        _resultStateFlow.value = ResultState.EmptyState
                        emitScreenEvent(
                            AddCardSuccess(
                                token = cardTokenizationModel,
                                isMada = false
                            )
                        )
                    }

                    is Resource.Loading -> {
                        _resultStateFlow.value = ResultState.LoadingState
                    }

                    is Resource.Success -> {
                        _resultStateFlow.value = ResultState.EmptyState
                        // A null data value counts as not Mada.
                        emitScreenEvent(
                            AddCardSuccess(
                                token = cardTokenizationModel,
                                isMada = it.data ?: false
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Asynchronously adds a credit card with the specified details.
     */
    fun addCreditCard() {
        // True for ADD_NEW_CARD, and for ADD_TEMP_CARD only when isSaved is set. For example,
        // ADD_TEMP_CARD with isSaved false gives false.
        val isPayment =
            (args.type == CardEntryMode.ADD_NEW_CARD || (args.type == CardEntryMode.ADD_TEMP_CARD && isSaved.value))
        val gateways = ArrayList<PaymentGateway>()
        // Payment cards get all three gateways; otherwise only the order's gateway is used, and
        // the !! throws if args.orderPaymentGateway is null.
        if (isPayment)
            gateways.addAll(
                listOf(
                    PaymentGateway.Checkout,
                    PaymentGateway.HyperPay,
                    PaymentGateway.LannoTix
                )
            ) else gateways.add(args.orderPaymentGateway!!)
        viewModelScope.launch {
            // A scheme that maps to CardBrand.Default dismisses the sheet without calling the use
            // case.
            if (_cardScheme.value.toDisplayScheme() == CardBrand.Default) {
                emitScreenEvent(AddCardDismissed)
                return@launch
            }
            // paymentId fills the booking slot or, through toInt, the top-up slot depending on
            // cardPaymentDestination, so at most one of them is non-null. Temp cards are always
            // sent with the save flag false.
            addCreditCardUseCase(
                AddCreditCardUseCaseParams(
                    maskedCardNumber,
                    _cardScheme.value.toDisplayScheme(),
                    cardHolderName,
                    expiryDate.value?.month?.value.toString(),
                    expiryDate.value?.year.toString(),
                    maskedCvv,
                    viewModelScope,
                    cardNumber,
                    if (args.type == CardEntryMode.ADD_TEMP_CARD) false else isSaved.value,
                    isPayment,
                    if (args.cardPaymentDestination == PaymentFlowType.BOOKING_ORDER) args.paymentId else null,
                    if (args.cardPaymentDestination == PaymentFlowType.TOP_UP_PAYMENT) args.paymentId?.toInt() else null,
                    gateways
                )
            ).collect {
                when (it) {
                    is Resource.Error -> {
                        // The error goes out as a one-shot event and also stays in the state flow.
                        emitScreenEvent(ShowErrorMessageEvent(it))
                        _resultStateFlow.value = ResultState.Error(it)
                    }

                    is Resource.Loading -> {
                        _resultStateFlow.value = ResultState.LoadingState
                    }

                    is Resource.Success -> {
                        _resultStateFlow.value = ResultState.EmptyState
                        emitScreenEvent(AddCardSuccess(card = it.data))
                    }
                }
            }
        }
    }


    fun addGuestUserCard() {
        // Does nothing when args.guestUser is null.
        args.guestUser?.let {
            viewModelScope.launch {
                if (_cardScheme.value.toDisplayScheme() == CardBrand.Default) {
                    emitScreenEvent(AddCardDismissed)
                    return@launch
                }
                getCreditCardTokenForGuestUserUseCase(
                    GetCreditCardTokenForGuestUserUseCaseParams(
                        maskedCardNumber,
                        _cardScheme.value.toDisplayScheme(),
                        cardHolderName,
                        expiryDate.value?.month?.value.toString(),
                        expiryDate.value?.year.toString(),
                        maskedCvv,
                        viewModelScope,
                        args.paymentId,
                        args.orderPaymentGateway,
                        it.userSessionId,
                        it.firstName,
                        it.lastName,
                        it.email,
                        it.phoneNumber
                    )
                ).collect {
                    when (it) {
                        is Resource.Error -> {
                            emitScreenEvent(ShowErrorMessageEvent(it))
                            _resultStateFlow.value = ResultState.Error(it)
                        }

                        is Resource.Loading -> {
                            _resultStateFlow.value = ResultState.LoadingState
                        }

                        is Resource.Success -> {
                            // The sheet is not finished here; checkIfMadaCardForGuestUser emits
                            // AddCardSuccess with this token once the lookup resolves.
                            checkIfMadaCardForGuestUser(cardTokenizationModel = it.data)
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates the default card flag based on the validity of the card number input.
     */
    fun updateDefaultFlag() {
        // Replaces the true value that init sets for an existing card.
        isDefaultCard.value = cardNumberInputState.value.isValid()
    }

    /**
     * Verify the validity of the provided card number
     */
    fun validateCardNumber() {
        // Only a Success result changes the scheme that the add actions check against
        // CardBrand.Default.
        val validationResult = cardValidator.validateCardNumber(maskedCardNumber)
        if (validationResult is ValidationResult.Success) {
            _cardScheme.value = validationResult.value
        }
    }

    fun editCreditCard() {
        // Needs an existing card and a non-empty cardNumber. The loading state is set before
        // launching, so sheetStateFlow reports loading before the first emission.
        if (cardId == null || cardNumber.isEmpty()) return
        _resultStateFlow.value = ResultState.LoadingState

        viewModelScope.launch {
            editCreditCardUseCase(
                EditCreditCardUseCaseParams(
                    cardId!!,
                    cardNumber,
                    isSaved.value
                )
            ).collect {
                when (it) {
                    is Resource.Error -> {
                        emitScreenEvent(ShowErrorMessageEvent(it))
                        _resultStateFlow.value = ResultState.Error(it)
                    }

                    is Resource.Loading -> _resultStateFlow.value = ResultState.LoadingState
                    is Resource.Success -> {
                        _resultStateFlow.value = ResultState.EmptyState
                        // The event carries a copy of the original card with the new cardName and
                        // default flag, converted by toCardDto, rather than any data from the
                        // response.
                        emitScreenEvent(AddCardSuccess(card = args.creditCard?.copy(cardName = cardNumber, isDefault = isSaved.value)?.toCardDto()))
                    }
                }
            }
        }
    }
}
