/*
 * Tokenizes the card details held in params and re-emits each Loading state on the shared
 * flowCollector. Errors go to onFailure, and the resulting token is handed to
 * onTokenCreatedSuccess.
 */
package app.checkout

import app.pagination.Resource
import app.payment.card.CardTokenizer
import app.payment.creditcard.AddCreditCardUseCaseParams
import kotlinx.coroutines.flow.FlowCollector
import payment6.CreditCard

class PaymentCheckout(
    private val checkoutPaymentService: CardTokenizer,
    private val params: AddCreditCardUseCaseParams,
    private val flowCollector: FlowCollector<Resource<CreditCard>>
) {

    suspend fun submitPayment(
        onFailure: suspend (Resource.Error<*>) -> Unit,
        onTokenCreatedSuccess: suspend (token: String) -> Unit
    ) {

        // All card fields and the coroutine scope come from params; no checkout id is involved
        // here.
        checkoutPaymentService.tokenizeCard(
            number = params.number,
            cardHolder = params.cardHolder,
            expiryMonth = params.expiryMonth,
            expiryYear = params.expiryYear,
            cvv = params.cvv,
            coroutineScope = params.coroutineScope
        ).collect { result ->
            when (result) {
                is Resource.Error -> onFailure(result)
                is Resource.Loading -> flowCollector.emit(Resource.Loading())
                is Resource.Success ->
                    result.data?.let {
                        // Only the token string leaves this class; a Success with null data is
                        // dropped without calling either callback.
                        onTokenCreatedSuccess(it.token)
                    }

            }

        }
    }
}
