/*
 * Adds a credit card by running a tokenization step for each selected payment gateway and then
 * saving the card through the repository, reporting progress as a flow of Resource states. invoke
 * picks one of four paths from the gateway list, and each path chains helper callbacks so that a
 * step starts only inside the previous step's success callback. Errors end the chain through
 * emitErrorState. Tokens and ids produced along the way are kept in local variables that
 * addCreditCard reads once the chain finishes, and the helpers and private functions all emit into
 * the same flow collector.
 */
package app.payment.creditcard

import app.checkout.HyperPayHelper
import app.checkout.LannoTixHelper
import app.checkout.PaymentCheckout
import app.pagination.Resource
import app.payment.card.CardTokenizer
import app.payment.card.CheckoutCardTokenizer
import payment6.CreditCard
import payment6.InitializeAddCreditCard
import payment6.LannoTixParams
import payment6.PaymentGateway
import app.payment.repository.CardRepository
import app.security.HashUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import payment2.PaymentCardRepository

class AddCreditCardUseCase(
    private val repository: CardRepository,
    private val checkoutPaymentService: CardTokenizer,
    private val hyperPayPaymentService: CheckoutCardTokenizer,
    private val lannoTixPaymentService: PaymentCardRepository
) {

    /**
     * The cold flow is shared with replay 0, so a collector that subscribes late misses states
     * already emitted, including the initial Loading. The flow starts with the first subscriber
     * and stops when none remain.
     */
    operator fun invoke(params: AddCreditCardUseCaseParams): Flow<Resource<CreditCard>> {
        return flow {
            emit(Resource.Loading())

            val hasHyperPay = params.paymentGateways.contains(PaymentGateway.HyperPay)
            val hasCheckout = params.paymentGateways.contains(PaymentGateway.Checkout)
            val hasLannoTix = params.paymentGateways.contains(PaymentGateway.LannoTix)

            // These stay null unless a step sets them. addCreditCard reads them only when it is
            // called, so it sees whatever earlier steps stored.
            var lannoTixToken: String? = null
            var token: String? = null
            var checkId: String? = null
            var lannoTixParams: LannoTixParams? = null

            // Each helper receives this flow's collector so it can emit its own states into the
            // same stream.
            val hyperPayHelper = HyperPayHelper(repository, hyperPayPaymentService, params, this)
            val checkoutHelper = PaymentCheckout(checkoutPaymentService, params, this)
            val lannoTixHelper = LannoTixHelper(repository, lannoTixPaymentService, params, this)

            // The hashes cover the first 6 and first 8 characters of the card number. take returns
            // the whole string when the number is shorter.
            suspend fun addCreditCard() {
                addCreditCardRequest(
                    token,
                    checkId,
                    lannoTixToken,
                    HashUtils.hash(params.number.take(6)),
                    HashUtils.hash(params.number.take(8)),
                    params,
                    this
                )
            }

            // The incoming error can have any data type, so its status code, code and message are
            // copied into an error typed for CreditCard.
            suspend fun emitErrorState(response: Resource.Error<*>) {
                emit(
                    Resource.Error(
                        statusCode = response.statusCode,
                        code = response.code,
                        message = response.message
                    )
                )
            }

            // HyperPay together with LannoTix needs the add-card initialization step first
            if (hasHyperPay && hasLannoTix) {
                // checkId and lannoTixParams come only from this initialization, so the other
                // paths pass checkId as null.
                initializeAddCardStep(this) {
                    checkId = it.checkId
                    lannoTixParams = it.lannoTixParams
                    // The order is HyperPay, then LannoTix, then Checkout if selected. Each step
                    // runs only after the previous one succeeds.
                    hyperPayHelper.addHyperPayCard(checkId, {
                        checkId = it
                        lannoTixHelper.addLannoTixCard(lannoTixParams, { emitErrorState(it) }, {
                            lannoTixToken = it
                            if (hasCheckout) {
                                checkoutHelper.submitPayment({ emitErrorState(it) }) {
                                    token = it
                                    addCreditCard()
                                }
                            } else {
                                addCreditCard()
                            }
                        })
                    }) {
                        emitErrorState(it)
                    }
                }
                // Returning here stops the later single-gateway branches from running a second
                // time for the same card.
                return@flow
            }

            // LannoTix is never selected on this path because the combined case above already
            // returned.
            if (hasHyperPay) {
                hyperPayHelper.addHyperPayCard(checkId, {
                    checkId = it
                    if (hasCheckout) {
                        checkoutHelper.submitPayment({ emitErrorState(it) }) {
                            token = it
                            addCreditCard()
                        }
                    } else {
                        addCreditCard()
                    }
                }) {
                    emitErrorState(it)
                }
                return@flow
            }

            // On this path Checkout runs before LannoTix, which is the reverse of the combined
            // order above.
            if (hasCheckout) {
                checkoutHelper.submitPayment({ emitErrorState(it) }) {
                    token = it
                    if (hasLannoTix) {
                        lannoTixHelper.addLannoTixCard(lannoTixParams, { emitErrorState(it) }, {
                            lannoTixToken = it
                            addCreditCard()
                        })
                    } else {
                        addCreditCard()
                    }
                }
                return@flow
            }

            // If no gateway in the list matches any branch, the flow emits only Loading and then
            // completes.
            if (hasLannoTix) {
                lannoTixHelper.addLannoTixCard(lannoTixParams, { emitErrorState(it) }, {
                    lannoTixToken = it
                    addCreditCard()
                })
            }
        }.shareIn(params.coroutineScope, SharingStarted.WhileSubscribed(), replay = 0)
    }

    private suspend fun addCreditCardRequest(
        token: String?,
        checkId: String?,
        lannoTixToken: String?,
        hash6: String,
        hash8: String,
        params: AddCreditCardUseCaseParams,
        flowCollector: FlowCollector<Resource<CreditCard>>,
    ) {
        // Every state from the repository call, including its own loading and error states, is
        // forwarded to the shared collector unchanged.
        repository.addCard(params.cardName, token, checkId, lannoTixToken,
            params.isDefault, params.save, params.orderId, params.topUpId, hash6, hash8)
            .collect { response -> flowCollector.emit(response) }
    }

    private suspend fun initializeAddCardStep(
        flowCollector: FlowCollector<Resource<CreditCard>>,
        onInitializeAddCard: suspend (InitializeAddCreditCard) -> Unit
    ) {
        // collect suspends until the saved-cards flow completes. The callback runs for each
        // Success that has non-null data, and Success with null data is ignored.
        repository.observeSavedCards().collect {
            when(it) {
                is Resource.Error ->
                    flowCollector.emit(
                        Resource.Error(
                            statusCode = it.statusCode,
                            code = it.code,
                            message = it.message
                        )
                    )
                is Resource.Loading -> flowCollector.emit(Resource.Loading())
                is Resource.Success -> it.data?.let { response -> onInitializeAddCard(response) }
            }
        }
    }
}
