/*
 * Declares one suspend call that sends card details and gateway parameters to a caller-given url
 * and returns the tokenize-card response.
 */
package app.payment3

import app.lannotix.LannoTixTokenizeCardResponse
import app.response.ApiResponse
import payment6.LannoTixParams

interface LannoTixApi {

    suspend fun payWithCard(
        url: String,
        lannoTixParams: LannoTixParams,
        expiryDate: String,
        cardNumber: String,
        cardHolderName: String,
    ): ApiResponse<LannoTixTokenizeCardResponse>
}
