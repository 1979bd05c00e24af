/*
 * Contract for turning raw card details into a CardTokenizationModel, reported through a Flow of
 * Resource. The caller supplies the CoroutineScope.
 */
package app.payment.card

import app.pagination.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import payment6.CardTokenizationModel

interface CardTokenizer {
    fun tokenizeCard(
        number: String,
        cardHolder: String,
        expiryMonth: String,
        expiryYear: String,
        cvv: String,
        coroutineScope: CoroutineScope
    ): Flow<Resource<CardTokenizationModel>>
}
