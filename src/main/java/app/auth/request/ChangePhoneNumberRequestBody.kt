/*
 * Request body for a phone change; the number uses serial name "phonenumber".
 */
package app.auth.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChangePhoneNumberRequestBody(
    @SerialName(value = "phonenumber") val phoneNumber: String, val otpCode: String
)
