/*
 * Runs a checkout screen: it keeps the order, the saved cards and the chosen payment method in
 * state flows, and turns the user's choices into payment requests for signed-in users (payOrder)
 * or guests (payGuestUserOrder). Each use case returns a flow of Resource values, and every
 * collector maps Loading, Success and Error onto one exposed flow and sends one-off OfferEvent
 * values through emitScreenEvent. The selected method in _creditCardFlow is the shared hub:
 * isValid checks it before either payment call, getOrderPaymentMethod and getStcPaymentTypeValue
 * translate it for the request, and handlePaymentError reads it to choose the error UI. A
 * successful card list load starts a wallet balance fetch, and selectDefaultPaymentMethod runs
 * after the card load and again after the wallet data arrives. Guest form fields and STC data are
 * immutable state objects, replaced whole through copyWithDefaults.
 */
package checkout

import androidx.lifecycle.viewModelScope
import app.booking3.Order
import app.commonui.models.CardTokenizationUIModel
import app.commonui.models.CreditCardUiModel
import app.commonui.models.OfferInputModel
import app.commonui.models.toCardDetails
import app.commonui.models.toCardTokenDomain
import app.commonui.models.toOffer
import app.mappers.cvvLength
import app.menu.usecase.GuestPaymentMethod
import app.menu.usecase.PayGuestUserOrderUseCase
import app.menu.usecase.PayGuestUserOrderUseCaseParams
import app.menu.usecase.PayOrderPaymentMethod
import app.menu.usecase.PayOrderUseCase
import app.menu.usecase.PayOrderUseCaseParams
import app.pagination.Resource
import app.payment.TopUpOrderType
import app.payment.creditcard.GetCreditCardsUseCase
import app.payment.ui.CardListResult
import app.payment.ui.PaymentMethod
import app.user.model.User
import app.user.model.VerificationStatus
import app.verification.SendStcVerificationCodeUseCase
import app.verification.SendStcVerificationCodeUseCaseParams
import app.wallet2.WalletDetailedBalance
import booking2.CheckCardForOfferUseCase
import booking2.CheckCardForOfferUseCaseParams
import checkout.state.GuestUserDataState
import checkout.state.PayGuestUserOrderState
import checkout.state.PaymentMethodCheckState
import checkout.state.PaymentState
import checkout.state.ScreenInfo
import checkout.state.StcDataState
import com.selmeto.commonui.core.utils.PhoneNumberHelper
import com.selmeto.commonui.core.utils.ScreenState
import offers.usecases.DeleteOfferFromOrderUseCaseParams
import offers.usecases.GetFilmDetailsUseCase
import payment6.PaymentGateway
import ui.ext.isBin
import user.usecases.GetPhoneStatusUseCase
import user.usecases.RequestOtpUseCase
import user.usecases.RequestOtpParams
import viewmodels.BaseViewModel
import wallet.usecases.FetchWalletDetailedBalanceUseCase
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The constructor's order supplies order.id for payment, STC code and offer deletion requests,
 * while _orderFlow holds the copy whose totalCost is charged and which deleteOfferFromOrder may
 * replace.
 */
class CheckoutViewModel(
    private val order: Order,
    private val payOrderUseCase: PayOrderUseCase,
    private val payGuestUserOrderUseCase: PayGuestUserOrderUseCase,
    private val getUserStateUseCase: GetPhoneStatusUseCase,
    private val getCreditCardsUseCase: GetCreditCardsUseCase,
    private val checkCardForOfferUseCase: CheckCardForOfferUseCase,
    private val deleteOfferFromOrderUseCase: GetFilmDetailsUseCase,
    private val requestOtpUseCase: RequestOtpUseCase,
    private val fetchWalletDetailedBalanceUseCase: FetchWalletDetailedBalanceUseCase,
    private val sendStcVerificationCodeUseCase: SendStcVerificationCodeUseCase,
) : BaseViewModel<OfferEvent>() {

    /**
     * Starts as Loading, and resetGuestUserState puts it back to Loading; payOrder is the only
     * other writer.
     */
    private val _payOrderStateFlow = MutableStateFlow<PaymentState>(PaymentState.Loading)
    val payOrderStateFlow: StateFlow<PaymentState> = _payOrderStateFlow

    private val _walletBalanceFlow = MutableStateFlow<ScreenState>(ScreenState.Loading)
    val walletBalanceFlow = _walletBalanceFlow.asStateFlow()

    /**
     * Null until getUserState's first emission, so addCreditCard and selectDefaultPaymentMethod
     * treat the user as absent until then and skip wallet-based preferences.
     */
    private val _walletDetailsFlow = MutableStateFlow<User?>(null)
    val walletDetailsFlow = _walletDetailsFlow.asStateFlow()

    /**
     * Seeded in init through setOrder and replaced on a successful offer deletion; both payment
     * calls force totalCost with !!, so it must hold an order with a non-null totalCost before
     * paying.
     */
    private val _orderFlow = MutableStateFlow<Order?>(null)
    val orderFlow: StateFlow<Order?> = _orderFlow

    /**
     * Defaults to false and is only written in init, and only when both order.session and its
     * is3DSession flag are non-null.
     */
    private val is3DSession = MutableStateFlow(false)

    /**
     * Starts as CardListEmpty; updateSelectedCardNumber and removeCreditCard cast it to
     * CardListSuccess without a check, so a list must have loaded or been set before they run.
     */
    private val _userCardsFlow = MutableStateFlow<CardListResult>(CardListResult.CardListEmpty)
    val userCardsFlow = _userCardsFlow.asStateFlow()

    /**
     * The selected payment method; null means nothing is chosen, which makes isValid return false
     * and blocks both payment calls.
     */
    private val _creditCardFlow = MutableStateFlow<PaymentMethod?>(null)
    val creditCardFlow = _creditCardFlow.asStateFlow()

    /**
     * Reflects checkCardUsageForOffer: Loading carries the card being checked, and Idle is
     * restored on error, on success or through resetPayOrderState.
     */
    private val _payOrderWithAllStateFlow = MutableStateFlow<PaymentMethodCheckState>(PaymentMethodCheckState.Idle)
    val payOrderWithAllStateFlow = _payOrderWithAllStateFlow.asStateFlow()

    /**
     * Raised only by isValid when a card's CVV is shorter than its scheme needs, and cleared by
     * setCardError on every selection change or CVV edit.
     */
    private val isCardIncorrect = MutableStateFlow(false)
    val checkoutAsGuestFlow = isCardIncorrect.asStateFlow()

    /**
     * Guest checkout form; payGuestUserOrder reads names, phone and email from it at the moment
     * the request is built.
     */
    private val _guestUserState = MutableStateFlow(GuestUserDataState())
    val guestUserFlow = _guestUserState.asStateFlow()

    private val _requestOtpState = MutableStateFlow<ScreenState>(ScreenState.Loading)
    val requestOtpStateFlow = _requestOtpState.asStateFlow()

    /**
     * STC data read by sendStcVerificationCode (the phone number) and written by setBinNumber and
     * the STC code collector.
     */
    private val _orderInfoFlow = MutableStateFlow(StcDataState())
    val orderInfoFlow = _orderInfoFlow.asStateFlow()

    /**
     * Starts at 1 and changes only through incrementStep.
     */
    private var currentStep = 1

    /**
     * Null until fetchWalletBalance succeeds; selectDefaultPaymentMethod passes it to the wallet
     * offer checks.
     */
    private val _walletDebitOfferCardFlow = MutableStateFlow<WalletDetailedBalance?>(null)
    val walletDebitOfferCardFlow: StateFlow<WalletDetailedBalance?> = _walletDebitOfferCardFlow

    val cardExceededLimitFlow = is3DSession

    /**
     * Only OtherPaymentMethod maps to StcPayment; every other value, null included, maps to Card,
     * so an EWallet selection is sent to the guest endpoint as Card.
     */
    private fun getStcPaymentTypeValue() = when {
        _creditCardFlow.value != PaymentMethod.OtherPaymentMethod -> GuestPaymentMethod.Card
        else -> {
            GuestPaymentMethod.StcPayment
        }
    }

    /**
     * Checked in order: the OtherPaymentMethod object by equality, then the two type checks; any
     * other value, including null and a credit card, falls through to Card.
     */
    private fun getOrderPaymentMethod() = when (_creditCardFlow.value) {
        PaymentMethod.OtherPaymentMethod -> PayOrderPaymentMethod.StcPayment
        is PaymentMethod.EWalletPaymentMethod -> PayOrderPaymentMethod.EWallet
        is PaymentMethod.NoPaymentMethod -> PayOrderPaymentMethod.SytaVo
        else -> PayOrderPaymentMethod.Card
    }

    /**
     * setOrder must run here so _orderFlow holds a totalCost before any payment call; getUserState
     * only launches a collector and returns at once.
     */
    init {
        getUserState()
        setOrder(order)
        order.session?.is3DSession?.let { is3DSession.value = it }
    }

    /**
     * Sends the STC phone number held in _orderInfoFlow when the coroutine starts, with order.id
     * and the Order code type, so the number must be stored before this call.
     */
    fun sendStcVerificationCode() {
        viewModelScope.launch {
            sendStcVerificationCodeUseCase
                .sendCode(
                    SendStcVerificationCodeUseCaseParams(
                        verificationCodeType = TopUpOrderType.Order,
                        phoneNumber = _orderInfoFlow.value.stcPhoneNumber,
                        orderId = order.id,
                    ),
                )
                .collect {
                    when (it) {
                        is Resource.Error -> {
                            updateOrderInfoFields(
                                requestOtpState = ScreenState.Loading,
                            )
                            emitScreenEvent(OfferEvent.ShowErrorMessageEvent(it))
                        }
                        is Resource.Loading -> {
                            updateOrderInfoFields(requestOtpState = ScreenState.Empty)
                        }
                        is Resource.Success -> {
                            updateOrderInfoFields(
                                requestOtpState = ScreenState.Loading,
                            )
                            // A Success with null data updates the state but emits no event, so
                            // the screen gets no retryAfter or token.
                            it.data?.let { data ->
                                emitScreenEvent(
                                    OfferEvent.OnSendStcVerificationCodeSent(
                                        retryAfter = data.retryAfter,
                                        stcPaymentToken = data.stcPaymentToken,
                                    ),
                                )
                            }
                        }
                    }
                }
        }
    }

    /**
     * Validates the current selection first, then sends one request whose payment method,
     * totalCost and CVV come from state and arguments; screenInfo supplies the device and screen
     * details sent with it.
     */
    fun payOrder(
        paymentMethodId: Int?,
        cvv: String?,
        screenInfo: ScreenInfo,
        payForLimit: Boolean = false,
        stcPaymentToken: String? = null,
        stcOtpVerificationCode: String? = null,
    ) {
        // Returns without any event when validation fails; only the short-CVV case leaves a
        // visible trace, through isCardIncorrect.
        if (!isValid(stcPaymentToken, stcOtpVerificationCode, false, null)) return
        viewModelScope.launch {
            // clientDate is the wall-clock time in the fixed Asia/Riyadh zone, whatever the device
            // zone; totalCost throws a NullPointerException if _orderFlow or its totalCost is
            // null.
            payOrderUseCase.execute(
                PayOrderUseCaseParams(
                    paymentMethod = getOrderPaymentMethod(),
                    orderId = order.id,
                    cardId = paymentMethodId,
                    clientDate = LocalDateTime.now(ZoneId.of("Asia/Riyadh")),
                    cvv = cvv,
                    userAgent = screenInfo.userAgent,
                    timezoneOffset = screenInfo.timezoneOffset,
                    screenWidth = screenInfo.screenWidthInPx,
                    screenHeight = screenInfo.screenHeightWithoutActionBarInPx,
                    totalCost = _orderFlow.value?.totalCost!!,
                    payForLimit = payForLimit,
                    stcOtpVerificationCode = stcOtpVerificationCode,
                    stcPaymentToken = stcPaymentToken,
                ),
            ).collect {
                when (it) {
                    is Resource.Error -> {
                        _payOrderStateFlow.value = PaymentState.Idle
                        // isGuestUser is false, so an unrecognised error only shows a message and
                        // keeps the current selection and card list.
                        handlePaymentError(
                            it,
                            _creditCardFlow.value,
                            false,
                            false,
                        )
                    }
                    is Resource.Loading -> {
                        _payOrderStateFlow.value = PaymentState.Failure
                    }
                    is Resource.Success -> {
                        _payOrderStateFlow.value = PaymentState.Success(it.data)
                        emitScreenEvent(OfferEvent.ProcessOrder(it.data))
                    }
                }
            }
        }
    }

    /**
     * Chooses the error UI from error.code alone; the flags only matter in the fallback branch.
     */
    private fun handlePaymentError(
        error: Resource.Error<*>,
        creditCard: PaymentMethod?,
        isGuestUser: Boolean = false,
        stcErrorBalanceWalletSelected: Boolean = false,
    ) {
        // Codes 103-107 open the card offer dialog, 24 reports an insufficient wallet balance
        when (error.code) {
            // These codes open the dialog only when the failed method is a credit card; with any
            // other selection, for example STC and code 105, no event is sent at all.
            103, 105, 104, 106, 107 -> {
                if (creditCard is PaymentMethod.CreditCardPaymentMethod) {
                    emitScreenEvent(
                        OfferEvent.ShowUseCardForOfferResultDialog(
                            error = error,
                            creditCard = creditCard.card,
                        ),
                    )
                }
            }
            24 -> {
                emitScreenEvent(OfferEvent.OnWalletBalanceNotSufficient(error = error))
            }
            else -> {
                // Every unmatched code shows the message; for guests the selection is also reset,
                // keeping an STC choice but emptying its card list when
                // stcErrorBalanceWalletSelected is true, or clearing everything otherwise.
                emitScreenEvent(OfferEvent.ShowErrorMessageEvent(error))
                if (isGuestUser) {
                    if (stcErrorBalanceWalletSelected) {
                        clearCardsOrResetSelection()
                    } else {
                        clearSelectedPaymentMethod()
                    }
                }
            }
        }
    }

    /**
     * Guest version of payOrder: the payer's identity comes from _guestUserState, and a card
     * payment also needs a tokenization model, which isValid enforces.
     */
    fun payGuestUserOrder(
        cardTokenizationUiModel: CardTokenizationUIModel? = null,
        cvv: String? = null,
        screenInfo: ScreenInfo,
        paymentGateway: PaymentGateway? = null,
        last4Digits: String? = null,
        cardExpiryMonth: String? = null,
        cardExpiryYear: String? = null,
        cardBinForOffer: String? = null,
        payForLimit: Boolean = false,
        stcPaymentToken: String? = null,
        stcOtpVerificationCode: String? = null,
    ) {
        // guestPayment is true, so a selected credit card with no cardTokenizationUiModel makes
        // validation fail before any request.
        if (!isValid(stcPaymentToken, stcOtpVerificationCode, true, cardTokenizationUiModel)) return
        viewModelScope.launch {
            // userSessionId falls back to an empty string when the order or its session id is
            // null, and the tokenization model is mapped only when it is present.
            payGuestUserOrderUseCase.execute(
                PayGuestUserOrderUseCaseParams(
                    paymentMethod = getStcPaymentTypeValue(),
                    orderId = order.id,
                    cardTokenizationModel = cardTokenizationUiModel?.toCardTokenDomain(),
                    clientDate = LocalDateTime.now(ZoneId.of("Asia/Riyadh")),
                    cvv = cvv,
                    userAgent = screenInfo.userAgent,
                    timezoneOffset = screenInfo.timezoneOffset,
                    screenWidth = screenInfo.screenWidthInPx,
                    screenHeight = screenInfo.screenHeightWithoutActionBarInPx,
                    totalCost = _orderFlow.value?.totalCost!!,
                    phoneNumber = _guestUserState.value.phoneNumber,
                    firstName = _guestUserState.value.firstName,
                    lastName = _guestUserState.value.lastName,
                    email = _guestUserState.value.email,
                    userSessionId = _orderFlow.value?.userSessionId.orEmpty(),
                    cardLast4Digits = last4Digits,
                    paymentGateway = paymentGateway,
                    cardBinForOffer = cardBinForOffer,
                    payForLimit = payForLimit,
                    cardExpiryMonth = cardExpiryMonth,
                    cardExpiryYear = cardExpiryYear,
                    stcOtpVerificationCode = stcOtpVerificationCode,
                    stcPaymentToken = stcPaymentToken,
                ),
            ).collect {
                when (it) {
                    is Resource.Error -> {
                        updateGuestUserFields(payGuestUserOrderState = PayGuestUserOrderState.Idle)
                        // Both flags are true, so on unmatched codes clearCardsOrResetSelection
                        // decides what to reset.
                        handlePaymentError(
                            it,
                            _creditCardFlow.value,
                            true,
                            true,
                        )
                    }
                    is Resource.Loading -> {
                        updateGuestUserFields(payGuestUserOrderState = PayGuestUserOrderState.Failure)
                    }
                    is Resource.Success -> {
                        updateGuestUserFields(payGuestUserOrderState = PayGuestUserOrderState.Success(it.data))
                        emitScreenEvent(OfferEvent.ProcessOrder(it.data))
                    }
                }
            }
        }
    }

    fun setCheckoutAsGuest(isChecked: Boolean) {
        updateGuestUserFields(isAllGuestUserFieldsFilled = isChecked)
    }

    fun setGuestUserFilled(isChecked: Boolean) {
        updateGuestUserFields(checkoutAsGuest = isChecked)
    }

    /**
     * Lowers isCardIncorrect so a CVV error from an earlier isValid call does not outlive a
     * selection change or CVV edit.
     */
    private fun setCardError() {
        isCardIncorrect.value = false
    }

    /**
     * Every selection goes through here, so any new choice also clears the CVV error flag.
     */
    fun setSelectedPaymentMethod(paymentMethod: PaymentMethod) {
        setCardError()
        _creditCardFlow.value = paymentMethod
    }

    fun setGuestFirstName(value: String) {
        updateGuestUserFields(firstName = value)
    }

    fun setGuestLastName(value: String) {
        updateGuestUserFields(lastName = value)
    }

    /**
     * Each update that passes PhoneNumberHelper.isValidNumber starts a new OTP request, so editing
     * and re-entering a valid number requests again.
     */
    fun setGuestPhoneNumber(value: String) {
        updateGuestUserFields(phoneNumber = value)
        if (PhoneNumberHelper.isValidNumber(value)) {
            requestOtpCode()
        }
    }

    fun setGuestEmail(value: String) {
        updateGuestUserFields(email = value)
    }

    /**
     * Reads the phone number from _guestUserState when the coroutine starts rather than taking it
     * as an argument.
     */
    private fun requestOtpCode() {
        viewModelScope.launch {
            requestOtpUseCase(
                RequestOtpParams(
                    phoneNumber = _guestUserState.value.phoneNumber,
                ),
            ).collect {
                _requestOtpState.value = when (it) {
                    is Resource.Error -> {
                        emitScreenEvent(OfferEvent.ShowErrorMessageEvent(error = it))
                        ScreenState.Loading
                    }
                    is Resource.Loading -> ScreenState.Empty
                    is Resource.Success -> {
                        // Falls back to 70 when the response data or its retryAfter is null.
                        val delay = it.data?.retryAfter ?: 70
                        emitScreenEvent(OfferEvent.OnOtpRequested(delay))
                        ScreenState.Loading
                    }
                }
            }
        }
    }

    /**
     * Writes value as the CVV of the selected card in both the selection and the card list, so
     * isValid sees it. The list must be a CardListSuccess that holds the selected card's id;
     * otherwise indexOfFirst returns -1 and the indexed access throws.
     */
    fun updateSelectedCardNumber(value: String) {
        val creditCard = _creditCardFlow.value
        if (creditCard is PaymentMethod.CreditCardPaymentMethod) {
            setCardError()
            val creditCards = _userCardsFlow.value as CardListResult.CardListSuccess
            val newList = creditCards.data.toMutableList()
            val index = newList.indexOfFirst {
                it.id == creditCard.card.id
            }
            newList[index] = newList[index].copy(cvv = value)
            // Fresh objects are stored so both StateFlows see values that are not equal to the old
            // ones and emit them.
            _creditCardFlow.value = PaymentMethod.CreditCardPaymentMethod(newList[index])
            _userCardsFlow.value = CardListResult.CardListSuccess(newList)
        }
    }

    fun setOrder(order: Order) {
        _orderFlow.value = order
    }

    /**
     * Appends the card to the loaded list, or to a new one if no list has loaded, and selects it
     * unless a wallet preference applies. Example: a BIN offer with the user loaded adds the card
     * without selecting it; with no offer model it is selected.
     */
    fun addCreditCard(cardUIModel: CreditCardUiModel, model: OfferInputModel?) {
        val creditCards = if (_userCardsFlow.value is CardListResult.CardListSuccess) {
            ((_userCardsFlow.value) as CardListResult.CardListSuccess).data.toMutableList()
        } else {
            mutableListOf()
        }
        creditCards.add(cardUIModel)
        _userCardsFlow.value = CardListResult.CardListSuccess(creditCards)
        // False when the model, its offerUIModel or the converted offer is null.
        val isBin = model?.offerUIModel?.toOffer()?.isBin() == true
        val preferWalletOfferIsset = isBin && walletDetailsFlow.value != null
        if (!preferWalletOfferIsset) {
            setSelectedPaymentMethod(
                PaymentMethod.CreditCardPaymentMethod(cardUIModel),
            )
        }
    }

    fun setBinNumber(value: String) {
        updateOrderInfoFields(bin = value)
    }

    fun resetPayOrderState() {
        _payOrderWithAllStateFlow.value = PaymentMethodCheckState.Idle
    }

    fun resetGuestUserState() {
        _payOrderStateFlow.value = PaymentState.Loading
    }

    /**
     * Uses an empty CardListSuccess rather than CardListEmpty, so later casts to CardListSuccess
     * still succeed; it also clears the selection and the stored bin.
     */
    fun clearSelectedPaymentMethod() {
        _userCardsFlow.value = CardListResult.CardListSuccess(emptyList())
        _creditCardFlow.value = null
        setBinNumber("")
    }

    /**
     * On success the returned order replaces _orderFlow, so later payments charge its totalCost,
     * and DismissEvent is emitted.
     */
    fun deleteOfferFromOrder() {
        viewModelScope.launch {
            deleteOfferFromOrderUseCase(
                params = DeleteOfferFromOrderUseCaseParams(
                    orderId = order.id,
                ),
            ).collect {
                when (it) {
                    is Resource.Error -> {
                        _walletBalanceFlow.value = ScreenState.Loading
                        emitScreenEvent(OfferEvent.DeleteOfferErrorEvent(it))
                    }
                    is Resource.Loading -> {
                        _walletBalanceFlow.value = ScreenState.Empty
                    }
                    is Resource.Success -> {
                        _walletBalanceFlow.value = ScreenState.Loading
                        emitScreenEvent(OfferEvent.DismissEvent)
                        _orderFlow.value = it.data
                    }
                }
            }
        }
    }

    /**
     * Loads saved cards, then starts the wallet fetch and picks a default; model carries the offer
     * that steers that choice.
     */
    fun getPaymentMethods(model: OfferInputModel?) {
        viewModelScope.launch {
            getCreditCardsUseCase().collect {
                when (it) {
                    is Resource.Error -> {
                        _userCardsFlow.value = CardListResult.CardListError(it)
                    }
                    is Resource.Loading -> {
                        _userCardsFlow.value = CardListResult.CardListLoading
                    }
                    is Resource.Success -> {
                        // Null data gives an empty list; each card is converted with
                        // toCardDetails.
                        val it = it.data?.map { card -> card.toCardDetails() } ?: emptyList()
                        _userCardsFlow.value = CardListResult.CardListSuccess(it)
                        // fetchWalletBalance only launches a coroutine, so the selection on the
                        // next line runs with whatever wallet data is already held and runs again
                        // once the wallet succeeds.
                        fetchWalletBalance(model)
                        selectDefaultPaymentMethod(model)
                    }
                }
            }
        }
    }

    /**
     * Collects for the life of viewModelScope, and each emission replaces the stored user.
     */
    private fun getUserState() {
        viewModelScope.launch {
            getUserStateUseCase().collect { user ->
                _walletDetailsFlow.value = user
            }
        }
    }

    /**
     * Removes the first card equal to creditCard and then clears the selection, even when another
     * card was selected; the list must already be a CardListSuccess.
     */
    fun removeCreditCard(creditCard: CreditCardUiModel) {
        val creditCards = (_userCardsFlow.value as CardListResult.CardListSuccess).data.toMutableList()
        creditCards.remove(creditCard)
        _userCardsFlow.value = CardListResult.CardListSuccess(creditCards)
        _creditCardFlow.value = null
    }

    /**
     * Builds the new state from the current value, so a caller names only the fields it changes
     * and the others stay null for copyWithDefaults.
     */
    private fun updateOrderInfoFields(
        bin: String? = null,
        requestOtpState: ScreenState? = null,
    ) {
        val currentState = _orderInfoFlow.value
        _orderInfoFlow.value = currentState.copyWithDefaults(bin, requestOtpState)
    }

    /**
     * Same pattern as updateOrderInfoFields for the guest form: a call names only the fields it
     * changes.
     */
    private fun updateGuestUserFields(
        firstName: String? = null,
        lastName: String? = null,
        phoneNumber: String? = null,
        email: String? = null,
        isAllGuestUserFieldsFilled: Boolean? = null,
        checkoutAsGuest: Boolean? = null,
        payGuestUserOrderState: PayGuestUserOrderState? = null,
    ) {
        val currentState = _guestUserState.value
        _guestUserState.value = currentState.copyWithDefaults(
            firstName,
            lastName,
            phoneNumber,
            email,
            isAllGuestUserFieldsFilled,
            checkoutAsGuest,
            payGuestUserOrderState,
        )
    }

    /**
     * Returns the new value, so the first call returns 2.
     */
    fun incrementStep(): Int {
        currentStep += 1
        return currentStep
    }

    /**
     * Asks whether this card may be used for the order's offer; on success it selects the card
     * and, when shouldPay is true, pays with it at once.
     */
    fun checkCardUsageForOffer(
        orderId: String,
        cardUIModel: CreditCardUiModel,
        binNumber: String,
        screenInfo: ScreenInfo,
        shouldPay: Boolean = false,
    ) {
        viewModelScope.launch {
            checkCardForOfferUseCase.checkCardForOffer(
                params = CheckCardForOfferUseCaseParams(
                    cardId = cardUIModel.id,
                    binNumber = binNumber,
                    orderId = orderId,
                ),
            ).collect {
                when (it) {
                    is Resource.Error -> {
                        _payOrderWithAllStateFlow.value = PaymentMethodCheckState.Idle
                        // The card is wrapped here, so offer codes 103 to 107 always open the
                        // dialog for this card, whatever was selected before.
                        handlePaymentError(
                            it,
                            PaymentMethod.CreditCardPaymentMethod(cardUIModel),
                            false,
                            false,
                        )
                    }
                    is Resource.Loading -> {
                        _payOrderWithAllStateFlow.value = PaymentMethodCheckState.Loading(cardUIModel)
                    }
                    is Resource.Success -> {
                        // The card must be selected before payOrder, because payOrder's validation
                        // and payment-method mapping read _creditCardFlow.
                        resetPayOrderState()
                        setSelectedPaymentMethod(PaymentMethod.CreditCardPaymentMethod(cardUIModel))
                        if (shouldPay) {
                            // cvv!! throws if the card has no CVV; payOrder then checks its length
                            // against the scheme again.
                            payOrder(
                                paymentMethodId = cardUIModel.id,
                                cvv = cardUIModel.cvv!!,
                                screenInfo = screenInfo,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Rules per selection: a card needs a CVV at least as long as scheme.cvvLength(), and for
     * guests also a tokenization model; STC rejects only blank token or OTP values; wallet and
     * no-method always pass; null fails. Example: if cvvLength() returns 3, a CVV of "12" fails
     * and raises isCardIncorrect.
     */
    private fun isValid(
        stcPaymentToken: String?,
        stcOtpVerificationCode: String?,
        guestPayment: Boolean,
        cardTokenizationUiModel: CardTokenizationUIModel?,
    ): Boolean = when (val value = _creditCardFlow.value) {
        is PaymentMethod.CreditCardPaymentMethod -> {
            if (guestPayment && cardTokenizationUiModel == null) {
                false
            } else {
                val cvv = value.card.cvv
                if (cvv != null) {
                    if (cvv.length < value.card.scheme.cvvLength()) {
                        isCardIncorrect.value = true
                        false
                    } else {
                        true
                    }
                } else {
                    false
                }
            }
        }
        PaymentMethod.OtherPaymentMethod -> {
            // Null counts as valid and only a blank value fails: a null token passes, "" or "  "
            // does not.
            val isTokenValid = stcPaymentToken == null || !stcPaymentToken.isBlank()
            val isOtpValid = stcOtpVerificationCode == null || !stcOtpVerificationCode.isBlank()
            isTokenValid && isOtpValid
        }
        is PaymentMethod.EWalletPaymentMethod -> true
        is PaymentMethod.NoPaymentMethod -> true
        null -> false
    }

    /**
     * Order of preference: EWallet, then NoPaymentMethod, then STC when the offer flag is on, then
     * the default saved card. Each step stops at the first match.
     */
    private fun selectDefaultPaymentMethod(model: OfferInputModel?) {
        val preferEWalletOfferIsset =
            isWalletDebitOfferAllowed(
                walletDebitOfferCardFlow.value,
                model,
            ) && isUserNotNonVerified(walletDetailsFlow.value)
        // Returns early so the later rules cannot overwrite the EWallet choice.
        if (preferEWalletOfferIsset) {
            setSelectedPaymentMethod(
                PaymentMethod.EWalletPaymentMethod,
            )
            return
        }
        // A null user fails here, since its verificationStatus is then not Completed.
        if (isWalletBalanceOfferAllowed(
                walletDebitOfferCardFlow.value,
                model,
            ) && walletDetailsFlow.value?.verificationStatus == VerificationStatus.Completed
        ) {
            setSelectedPaymentMethod(PaymentMethod.NoPaymentMethod)
        } else {
            if (isOfferFlagEnabled(model)) {
                setSelectedPaymentMethod(PaymentMethod.OtherPaymentMethod)
            } else {
                (_userCardsFlow.value as? CardListResult.CardListSuccess)?.data?.let {
                    // A card whose isDefault is null counts as not default; with no default card
                    // the current selection is kept.
                    val defaultCard = it.firstOrNull { card -> card.isDefault == true } ?: return
                    val isBin = model?.offerUIModel?.toOffer()?.isBin() == true
                    // A BIN offer keeps the default card unselected, matching addCreditCard.
                    if (!isBin) {
                        setSelectedPaymentMethod(PaymentMethod.CreditCardPaymentMethod(defaultCard))
                    }
                }
            }
        }
    }

    /**
     * Keeps an STC selection and only empties its card list; any other selection goes through
     * clearSelectedPaymentMethod.
     */
    fun clearCardsOrResetSelection() {
        val selectedMethod = _creditCardFlow.value
        if (selectedMethod is PaymentMethod.OtherPaymentMethod) {
            _userCardsFlow.value = CardListResult.CardListSuccess(emptyList())
        } else {
            clearSelectedPaymentMethod()
        }
    }

    /**
     * Loading results are ignored; an error shows a message and keeps the last stored balance,
     * while a success stores the balance and reruns selectDefaultPaymentMethod with the same
     * model.
     */
    private fun fetchWalletBalance(model: OfferInputModel?) {
        viewModelScope.launch {
            fetchWalletDetailedBalanceUseCase().collect { result ->
                if (result is Resource.Error) {
                    emitScreenEvent(OfferEvent.ShowErrorMessageEvent(result))
                } else if (result is Resource.Success) {
                    _walletDebitOfferCardFlow.value = result.data
                    selectDefaultPaymentMethod(model)
                }
            }
        }
    }
}
