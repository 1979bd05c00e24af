/*
 * Declares one operation that takes a url, LannoTixParams and card fields and returns a Flow of
 * Resource-wrapped LannoTixTokenizedCard.
 */
package payment

import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import payment6.LannoTixParams
import payment5.LannoTixTokenizedCard

interface CardTokenizer {
    fun tokenizeCard(
        url: String,
        lannoTixParams: LannoTixParams,
        expiryDate: String,
        cardNumber: String,
        cardHolderName: String
    ): Flow<Resource<LannoTixTokenizedCard>>
}
