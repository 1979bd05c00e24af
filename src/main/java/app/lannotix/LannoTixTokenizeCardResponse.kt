/*
 * Maps each snake_case JSON key of the tokenize-card response to a camelCase property. Every
 * property is nullable but has no default, so under default kotlinx.serialization settings each
 * key must still be present, although its value may be null.
 */
package app.lannotix

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field stays a raw string, so response codes, expiry dates, currency and status arrive
 * unparsed and callers must interpret them.
 */
@Serializable
data class LannoTixTokenizeCardResponse(
    @SerialName("response_code")
    val responseCode: String?,
    @SerialName("card_holder_name")
    val cardHolderName: String?,
    @SerialName("card_number")
    val cardNumber: String?,
    @SerialName("signature")
    val signature: String?,
    @SerialName("merchant_identifier")
    val merchantIdentifier: String?,
    @SerialName("access_code")
    val accessCode: String?,
    @SerialName("expiry_date")
    val expiryDate: String?,
    @SerialName("language")
    val language: String?,
    @SerialName("service_command")
    val serviceCommand: String?,
    @SerialName("response_message")
    val responseMessage: String?,
    @SerialName("merchant_reference")
    val merchantReference: String?,
    @SerialName("token_name")
    val tokenName: String?,
    @SerialName("return_url")
    val returnUrl: String?,
    @SerialName("currency")
    val currency: String?,
    @SerialName("status")
    val status: String?
)
