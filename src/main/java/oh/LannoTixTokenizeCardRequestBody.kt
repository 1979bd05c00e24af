/*
 * Serializable payload carrying card number, expiry, holder name and merchant fields, with each
 * property mapped to a snake_case JSON key through SerialName. Every field is a non-null string
 * with no default, so each must be supplied and is always encoded.
 */
package oh

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LannoTixTokenizeCardRequestBody(
    @SerialName("service_command")
    val serviceCommand: String,
    @SerialName("access_code")
    val accessCode: String,
    @SerialName("merchant_identifier")
    val merchantIdentifier: String,
    @SerialName("merchant_reference")
    val merchantReference: String,
    @SerialName("currency")
    val currency: String,
    @SerialName("language")
    val language: String,
    @SerialName("return_url")
    val returnUrl: String,
    @SerialName("signature")
    val signature: String,
    @SerialName("expiry_date")
    val expiryDate: String,
    @SerialName("card_number")
    val cardNumber: String,
    @SerialName("card_holder_name")
    val cardHolderName: String,
)
