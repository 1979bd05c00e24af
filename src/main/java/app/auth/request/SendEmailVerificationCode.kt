package app.auth.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payload for requesting an email verification code.
 */
@Serializable
@SerialName("com.example.data.user.requests.SendEmailVerificationCode")
data class SendEmailVerificationCode(
    val email: String
)
