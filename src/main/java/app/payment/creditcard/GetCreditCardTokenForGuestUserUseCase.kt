/*
 * Turns a guest's card details into a CardTokenizationModel by running one of three
 * gateway-specific chains and merging every step's Resource values into one flow. invoke emits
 * Loading, picks a chain from params.paymentGateways, and each private step collects an inner
 * flow, re-emits its Error and Loading values, and hands Success data to a callback. That callback
 * either emits the final Success or starts the next step. Every step writes to the same
 * FlowCollector from invoke's flow builder, so the steps run one after another in that builder's
 * coroutine.
 */
package app.payment.creditcard

import app.pagination.Resource
import app.payment.card.CardTokenizer
import app.payment.card.CheckoutCardTokenizer
import payment6.CardTokenizationModel
import payment6.LannoTixParams
import payment6.PaymentGateway
import payment2.PaymentCardRepository
import app.payment.repository.CardRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn

/**
 * Tokenizes a guest's card through the gateway chosen in the params and reports progress as
 * Resource values. HyperPay and LannoTix first send the guest's details to the repository and only
 * tokenize once that step succeeds.
 */
class GetCreditCardTokenForGuestUserUseCase(
    private val repository: CardRepository,
    private val checkoutPaymentService: CardTokenizer,
    private val hyperPayPaymentService: CheckoutCardTokenizer,
    private val lannoTixPaymentService: PaymentCardRepository
) {

    /**
     * Checkout path, a single step: the card goes straight to checkoutPaymentService, with no
     * repository call first. Every inner Loading is forwarded, so a collector can see several
     * Loading values after the one invoke emits.
     */
    private suspend fun initializeAddCheckoutCardStep(
        useCaseParams: GetCreditCardTokenForGuestUserUseCaseParams,
        flow: FlowCollector<Resource<CardTokenizationModel>>,
        onSuccess: suspend (value: CardTokenizationModel?) -> Unit
    ) {
        checkoutPaymentService.tokenizeCard(
            number = useCaseParams.number,
            cardHolder = useCaseParams.cardHolder,
            expiryMonth = useCaseParams.expiryMonth,
            expiryYear = useCaseParams.expiryYear,
            cvv = useCaseParams.cvv,
            coroutineScope = useCaseParams.coroutineScope
        ).collect {
            when (it) {
                is Resource.Error -> {
                    flow.emit(
                        Resource.Error(
                            statusCode = it.statusCode,
                            code = it.code,
                            message = it.message
                        )
                    )
                }

                is Resource.Loading -> {
                    flow.emit(
                        Resource.Loading()
                    )
                }

                is Resource.Success -> {
                    // A Success with null data emits nothing, so that run ends having shown only
                    // Loading values.
                    it.data?.let { data -> onSuccess(data) }
                }
            }
        }
    }

    /**
     * First HyperPay step: createUserAccount answers with a checkId, which is wrapped as
     * CardTokenizationModel.token only so it fits the shared callback type. It is the checkout id
     * later passed to tokenizeCheckoutCard, not a card token.
     */
    private suspend fun initializeAddHyperPayCardStep(
        flow: FlowCollector<Resource<CardTokenizationModel>>,
        onSuccess: suspend (value: CardTokenizationModel?) -> Unit,
        userSessionId: String,
        firstName: String,
        lastName: String,
        email: String,
        phoneNumber: String
    ) {
        repository.createUserAccount(
            userSessionId = userSessionId,
            firstName = firstName,
            lastName = lastName,
            email = email,
            phoneNumber = phoneNumber
        ).collect {
            when (it) {
                is Resource.Error -> {
                    flow.emit(Resource.Error(it.statusCode, it.code, it.message))
                }

                is Resource.Loading -> {
                    flow.emit(Resource.Loading())
                }

                is Resource.Success -> {
                    // For example, a checkId of "abc" becomes CardTokenizationModel(token =
                    // "abc"), and invoke's HyperPay callback reads it back from token.
                    it.data?.let { hyperpayCheckoutResponse ->
                        onSuccess(
                            CardTokenizationModel(
                                token = hyperpayCheckoutResponse.checkId
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * First LannoTix step: updateUserProfile sends the guest's details, and only its Success
     * response supplies the LannoTixParams that tokenization needs. This is why the profile update
     * must finish before initializeLannoTixPayment can run.
     */
    private suspend fun initializeAddLannoTixCardStep(
        flow: FlowCollector<Resource<CardTokenizationModel>>,
        userSessionId: String,
        firstName: String,
        lastName: String,
        email: String,
        phoneNumber: String,
        onSuccess: suspend (value: LannoTixParams) -> Unit
    ) {
        repository.updateUserProfile(
            userSessionId = userSessionId,
            firstName = firstName,
            lastName = lastName,
            email = email,
            phoneNumber = phoneNumber
        ).collect {
            when (it) {
                is Resource.Error -> {
                    flow.emit(Resource.Error(it.statusCode, it.code, it.message))
                }

                is Resource.Loading -> {
                    flow.emit(Resource.Loading())
                }

                is Resource.Success -> {
                    // lannoTixParams is passed on to tokenizeCard unchanged.
                    it.data?.let { response -> onSuccess(response.lannoTixParams) }
                }
            }
        }
    }

    /**
     * Second LannoTix step: tokenizes with the params from the profile update. Unlike the other
     * two gateways, no cvv is sent here.
     */
    private suspend fun initializeLannoTixPayment(
        lannoTixParams: LannoTixParams,
        useCaseParams: GetCreditCardTokenForGuestUserUseCaseParams,
        flow: FlowCollector<Resource<CardTokenizationModel>>,
        onSuccess: suspend (value: CardTokenizationModel?) -> Unit
    ) {
        lannoTixPaymentService.tokenizeCard(
            lannoTixParams = lannoTixParams,
            coroutineScope = useCaseParams.coroutineScope,
            expiryMonth = useCaseParams.expiryMonth,
            expiryYear = useCaseParams.expiryYear,
            cardNumber = useCaseParams.number,
            cardHolderName = useCaseParams.cardHolder
        ).collect {
            when (it) {
                is Resource.Error -> {
                    flow.emit(
                        Resource.Error(
                            statusCode = it.statusCode,
                            code = it.code,
                            message = it.message
                        )
                    )
                }

                is Resource.Loading -> {
                    flow.emit(
                        Resource.Loading()
                    )
                }

                is Resource.Success -> {
                    // Only a status of 52 is treated as a successful tokenization
                    it.data?.status.takeIf { status ->
                        status?.toInt() == 52
                    } ?: return@collect flow.emit(
                        Resource.Error(
                            message = it.data?.responseMessage
                        )
                    )
                    // Reached only when status is 52. A null data or null status also fails takeIf
                    // and emits an Error, whose message is null when data is null. Status 52 with
                    // a null tokenName emits nothing. return@collect ends handling of this value
                    // only, so later values from the inner flow are still processed.
                    it.data?.let { data ->
                        data.tokenName?.let { token ->
                            onSuccess(
                                CardTokenizationModel(
                                    token = token,
                                    cardBinNumber = data.binNumber
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Second HyperPay step: tokenizes against the checkId from createUserAccount, with the card
     * brand taken from hyperPayCardBrand.brandKey.
     */
    private suspend fun initializeHyperPayPayment(
        checkId: String,
        useCaseParams: GetCreditCardTokenForGuestUserUseCaseParams,
        flow: FlowCollector<Resource<CardTokenizationModel>>,
        onSuccess: suspend () -> Unit
    ) {
        hyperPayPaymentService.tokenizeCheckoutCard(
            checkId = checkId,
            cardType = useCaseParams.hyperPayCardBrand.brandKey,
            number = useCaseParams.number,
            cardHolder = useCaseParams.cardHolder,
            expiryMonth = useCaseParams.expiryMonth,
            expiryYear = useCaseParams.expiryYear,
            cvv = useCaseParams.cvv,
            coroutineScope = useCaseParams.coroutineScope
        ).collect {
            when (it) {
                is Resource.Error -> {
                    flow.emit(
                        Resource.Error(
                            statusCode = it.statusCode,
                            code = it.code,
                            message = it.message
                        )
                    )
                }

                is Resource.Loading -> {
                    flow.emit(
                        Resource.Loading()
                    )
                }

                is Resource.Success -> {
                    // Any Success triggers the callback, even with null data, and its payload is
                    // not read: the value emitted to the caller comes from invoke's callback.
                    onSuccess()
                }
            }
        }
    }

    /**
     * Each call builds a new cold flow and turns it into a SharedFlow in params.coroutineScope.
     * WhileSubscribed starts the chain when the first collector arrives and stops it when the last
     * one leaves. replay = 0 means later collectors miss values already emitted. A shared flow
     * never completes, so collectors must cancel or stop on Success or Error themselves.
     */
    suspend operator fun invoke(params: GetCreditCardTokenForGuestUserUseCaseParams): Flow<Resource<CardTokenizationModel>> = flow<Resource<CardTokenizationModel>> {
        // Used directly for Checkout. this is the builder's FlowCollector, so each emit goes to
        // the shared upstream.
        val onSuccess:
                suspend (value: CardTokenizationModel?) -> Unit = {
            this.emit(Resource.Success(data = it))
        }
        // Emitted before any network step, so the first collector sees Loading even for gateways
        // that do nothing.
        emit(Resource.Loading())
        // Gateway values other than the three handled fall to else, and the flow then emits only
        // the initial Loading.
        when (params.paymentGateways) {
            PaymentGateway.Checkout -> {
                initializeAddCheckoutCardStep(
                    useCaseParams = params,
                    flow = this,
                    onSuccess = onSuccess
                )
            }

            PaymentGateway.HyperPay -> {
                // Trace: createUserAccount succeeds with checkId "abc", which becomes the model's
                // token, and tokenizeCheckoutCard runs with "abc". On its Success, the inner
                // zero-argument lambda's it refers to the outer callback's parameter. The emitted
                // Success therefore carries token "abc", not data from tokenization.
                initializeAddHyperPayCardStep(
                    flow = this,
                    onSuccess = {
                        it?.let { cardTokenizationModel ->
                            initializeHyperPayPayment(
                                checkId = cardTokenizationModel.token,
                                useCaseParams = params,
                                flow = this,
                                onSuccess = {
                                    this@flow.emit(
                                        Resource.Success(data = it)
                                    )
                                }
                            )
                        }
                    },
                    userSessionId = params.userSessionId,
                    firstName = params.firstName,
                    lastName = params.lastName,
                    email = params.email,
                    phoneNumber = params.phoneNumber
                )
            }

            // The profile update's LannoTixParams go into initializeLannoTixPayment. Its Success
            // carries tokenName as token and binNumber as cardBinNumber.
            PaymentGateway.LannoTix -> {
                initializeAddLannoTixCardStep(
                    flow = this,
                    userSessionId = params.userSessionId,
                    firstName = params.firstName,
                    lastName = params.lastName,
                    email = params.email,
                    phoneNumber = params.phoneNumber,
                    onSuccess = {
                        initializeLannoTixPayment(
                            lannoTixParams = it,
                            useCaseParams = params,
                            flow = this,
                            onSuccess = {
                                this@flow.emit(Resource.Success(data = it))
                            }
                        )
                    }
                )
            }

            else -> Unit
        }
    }.shareIn(
        scope = params.coroutineScope,
        started = SharingStarted.WhileSubscribed(),
        replay = 0
    )
}
