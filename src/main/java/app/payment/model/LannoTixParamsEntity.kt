/*
 * Carries the string parameters of a LannoTix payment request, all required: command, access code,
 * merchant ids, currency, language, return URL, signature.
 */
package app.payment.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.data.payment.entities.LannoTixParamsEntity")
data class LannoTixParamsEntity(
    val serviceCommand: String,
    val accessCode: String,
    val merchantIdentifier: String,
    val merchantReference: String,
    val currency: String,
    val language: String,
    val returnUrl: String,
    val signature: String,
)
