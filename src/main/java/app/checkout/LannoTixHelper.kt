/*
 * Adds a credit card by tokenizing its details through the payment service, sending progress and
 * errors either to a shared flow collector or to caller callbacks. If no LannoTix params are
 * passed, addLannoTixCard first reads them from the user profile. It then collects the
 * tokenizeCard flow with an inner collector. That collector turns each result into onFailure, a
 * Loading emission on the shared collector, or onSuccess with the token name. The card number,
 * expiry, holder and coroutine scope all come from the constructor params.
 */
package app.checkout

import app.payment.creditcard.AddCreditCardUseCaseParams
import payment6.CreditCard
import payment6.LannoTixParams
import app.payment.repository.CardRepository
import app.pagination.Resource
import kotlinx.coroutines.flow.FlowCollector
import payment2.PaymentCardRepository
import payment5.LannoTixTokenizedCard

class LannoTixHelper(
    private val repository: CardRepository,
    private val lannoTixPaymentService: PaymentCardRepository,
    private val params: AddCreditCardUseCaseParams,
    private val flowCollector: FlowCollector<Resource<CreditCard>>
) {
    // This is the entry point to add card via LannoTix method
    suspend fun addLannoTixCard(
        lannoTixParams: LannoTixParams?,
        onFailure: suspend (Resource.Error<*>) -> Unit,
        onSuccess: suspend (String?) -> Unit
    ) {
        // A null argument adds a profile fetch before tokenization, while a non-null argument goes
        // straight to the token request.
        if (lannoTixParams == null)
            initializeAddLannoTixCardStep { params ->
                requestTokenCreation(
                    params,
                    onFailure = onFailure,
                    onSuccess
                )
            }
        else
            requestTokenCreation(lannoTixParams, onFailure, onSuccess)
    }

    private suspend fun initializeAddLannoTixCardStep(
        onSuccess: suspend (LannoTixParams) -> Unit
    ) {
        // Profile errors are re-emitted on flowCollector rather than passed to onFailure, so the
        // caller's failure callback never runs on this path; Loading likewise stops before any
        // token request.
        when (val response = repository.getUserProfile()) {
            is Resource.Error -> flowCollector.emit(
                Resource.Error(
                    statusCode = response.statusCode,
                    code = response.code,
                    message = response.message
                )
            )
            is Resource.Loading -> flowCollector.emit(Resource.Loading())
            is Resource.Success -> {
                // When the profile has no LannoTix params this returns without emitting anything
                // and without calling either callback, so the caller gets no result.
                onSuccess(response.data?.lannoTixParams ?: return)
            }
        }
    }

    private suspend fun requestTokenCreation(
        lannoTixParams: LannoTixParams,
        onFailure: suspend (Resource.Error<*>) -> Unit,
        onTokenCreatedSuccess: suspend (String?) -> Unit
    ) {
        collectTokenFlow(lannoTixParams, onFailure, onTokenCreatedSuccess)
    }

    private suspend fun collectTokenFlow(
        lannoTixParams: LannoTixParams,
        onFailure: suspend (Resource.Error<*>) -> Unit,
        onSuccess: suspend (String?) -> Unit
    ) {
        val paymentCollector =
            PaymentFlowCollector(
                onFailure = onFailure,
                onSuccess = onSuccess
            )

        val scope = params.coroutineScope

        // collect suspends until the tokenization flow completes, and every value it emits is
        // routed through paymentCollector in order.
        lannoTixPaymentService.tokenizeCard(
            lannoTixParams,
            scope,
            params.expiryMonth,
            params.expiryYear,
            params.number,
            params.cardHolder
        ).collect(paymentCollector)
    }

    /**
     * Declared inner so its Loading branch can emit on the outer class's flowCollector.
     */
    private inner class PaymentFlowCollector(
        private val onFailure: suspend (Resource.Error<*>) -> Unit,
        private val onSuccess: suspend (String?) -> Unit
    ) : FlowCollector<Resource<LannoTixTokenizedCard?>> {

        override suspend fun emit(value: Resource<LannoTixTokenizedCard?>) {
            handleTokenResult(value)
        }

        private suspend fun handleTokenResult(result: Resource<LannoTixTokenizedCard?>) {
            when (result) {
                is Resource.Error -> onFailure(result)
                is Resource.Loading -> flowCollector.emit(Resource.Loading())
                is Resource.Success -> {
                    // status becomes null when either data or its status is null, and null fails
                    // the check below just like any other non-52 value.
                    val status = result.data?.status?.toInt()

                    // Any status other than 52 is reported as a failed tokenization
                    if (status != 52) {
                        // The error keeps the tokenized card itself as data, alongside its
                        // response message.
                        onFailure(
                            Resource.Error(
                                message = result.data?.responseMessage,
                                data = result.data
                            )
                        )
                        return
                    }

                    // A matching status with a null tokenName calls neither callback, so the
                    // caller receives no result.
                    result.data?.tokenName?.let { onSuccess(it) }
                }
            }
        }
    }
}
