/*
 * Adds a card through a checkout id. When no id is supplied, it reads the wallet balance to obtain
 * one, then tokenizes the card details from params against that id. Loading states from either
 * step are re-emitted as a fresh Resource.Loading on the shared flowCollector. Errors go to
 * onFailure, and success reports the checkout id through onTokenCreatedSuccess.
 */
package app.checkout

import app.pagination.Resource
import app.payment.card.CheckoutCardTokenizer
import app.payment.creditcard.AddCreditCardUseCaseParams
import app.payment.repository.CardRepository
import kotlinx.coroutines.flow.FlowCollector
import payment6.CreditCard

class HyperPayHelper(
    private val repository: CardRepository,
    private val hyperPayPaymentService: CheckoutCardTokenizer,
    private val params: AddCreditCardUseCaseParams,
    private val flowCollector: FlowCollector<Resource<CreditCard>>
) {


    suspend fun addHyperPayCard(
        checkId: String?,
        onTokenCreatedSuccess: suspend (checkoutId: String) -> Unit,
        onFailure: suspend (Resource.Error<*>) -> Unit,
    ) {
        // A null checkId starts from the wallet lookup; a supplied one skips straight to
        // tokenizing with it.
        if (checkId == null)
            initializeAddHyperPayCardStep(onFailure, onTokenCreatedSuccess)
        else
            collectToken(checkId, onFailure, onTokenCreatedSuccess)

    }

    private suspend fun initializeAddHyperPayCardStep(
        onFailure: suspend (Resource.Error<*>) -> Unit,
        onTokenCreatedSuccess: suspend (checkoutId: String) -> Unit
    ) {
        val result = repository.getWalletBalance()
        // A Success whose data is null falls through the let, so neither callback runs and nothing
        // is emitted.
        when (result) {
            is Resource.Error -> onFailure(result)
            is Resource.Loading -> flowCollector.emit(Resource.Loading())
            is Resource.Success ->
                result.data?.let { wallet ->
                    initializeAddHyperPayCardStepOnSuccess(wallet.checkId, onFailure, onTokenCreatedSuccess)
                }

        }
    }


    private suspend fun initializeAddHyperPayCardStepOnSuccess(
        checkId: String, onFailure: suspend (Resource.Error<*>) -> Unit,
        onTokenCreatedSuccess: suspend (checkoutId: String) -> Unit
    ) {
        // The callback is rewrapped so success reports the wallet's checkId, whatever value
        // collectToken passes in.
        collectToken(checkId, onFailure) { onTokenCreatedSuccess(checkId) }
    }

    private suspend fun collectToken(
        checkId: String,
        onFailure: suspend (Resource.Error<*>) -> Unit,
        onTokenCreatedSuccess: suspend (checkoutId: String) -> Unit
    ) {
        hyperPayPaymentService.tokenizeCheckoutCard(
            checkId,
            params.hyperPayCardBrand.brandKey,
            params.number,
            params.cardHolder,
            params.expiryMonth,
            params.expiryYear,
            params.cvv,
            params.coroutineScope
        ).collect { result ->
            when (result) {
                is Resource.Error -> onFailure(result)
                is Resource.Loading -> flowCollector.emit(Resource.Loading())
                is Resource.Success -> onTokenCreatedSuccess(checkId)

            }
        }
    }
}
