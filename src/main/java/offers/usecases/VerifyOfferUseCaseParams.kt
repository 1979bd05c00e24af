/*
 * Only offerId is mandatory; sessionId and cityId must be supplied but may be null, and each card
 * and uniPal field defaults to null.
 */
package offers.usecases

data class VerifyOfferUseCaseParams(
    val offerId: String,
    val sessionId: Int?,
    val cityId: Int?,
    val binNumber: String? = null,
    val last4Digits: String? = null,
    val cardExpiryMonth: String? = null,
    val cardExpiryYear: String? = null,
    val uniPalCode: String? = null,
    val uniPalPhoneNumber: String? = null,
)
