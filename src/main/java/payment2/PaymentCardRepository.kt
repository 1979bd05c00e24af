/*
 * Declares the contract for tokenizing payment card details, returning a flow of Resource states
 * for the tokenized card, with the caller supplying the coroutine scope.
 */
package payment2

import app.pagination.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import payment6.LannoTixParams
import payment5.LannoTixTokenizedCard

interface PaymentCardRepository {

    fun tokenizeCard(
        lannoTixParams: LannoTixParams,
        coroutineScope: CoroutineScope,
        expiryMonth: String,
        expiryYear: String,
        cardNumber: String,
        cardHolderName: String
    ): Flow<Resource<LannoTixTokenizedCard>>
}
