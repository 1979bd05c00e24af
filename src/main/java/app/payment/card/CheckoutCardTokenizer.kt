/*
 * Contract for tokenizing card details against a checkId and cardType. The result type is Unit, so
 * the Flow's Resource carries no token.
 */
package app.payment.card

import app.pagination.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface CheckoutCardTokenizer {
    fun tokenizeCheckoutCard(
        checkId: String,
        cardType: String,
        number: String,
        cardHolder: String,
        expiryMonth: String,
        expiryYear: String,
        cvv: String,
        coroutineScope: CoroutineScope
    ): Flow<Resource<Unit>>
}
