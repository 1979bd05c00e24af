package app.payment3

import app.lannotix.LannoTixTokenizeCardResponse
import oh.LannoTixTokenizeCardRequestBody
import app.response.ApiResponse
import network.api.RequestService
import payment6.LannoTixParams

/**
 * Implements LannoTixApi by delegating to RequestService, with no caching or retry here.
 */
class LannoTixRepository(
    private val lannoTixService: RequestService,
) : LannoTixApi {

    override suspend fun payWithCard(
        url: String,
        lannoTixParams: LannoTixParams,
        expiryDate: String,
        cardNumber: String,
        cardHolderName: String,
    ): ApiResponse<LannoTixTokenizeCardResponse> {
        // Gateway fields, including signature, are forwarded unchanged from lannoTixParams and
        // nothing is signed here. Card fields are passed exactly as given, with no validation or
        // formatting.
        return lannoTixService.tokenizeCard(
            url = url,
            lannoTixTokenizeCardRequestBody = LannoTixTokenizeCardRequestBody(
                serviceCommand = lannoTixParams.serviceCommand,
                accessCode = lannoTixParams.accessCode,
                merchantIdentifier = lannoTixParams.merchantIdentifier,
                merchantReference = lannoTixParams.merchantReference,
                currency = lannoTixParams.currency,
                language = lannoTixParams.language,
                returnUrl = lannoTixParams.returnUrl,
                signature = lannoTixParams.signature,
                expiryDate = expiryDate,
                cardNumber = cardNumber,
                cardHolderName = cardHolderName,
            )
        )
    }
}
