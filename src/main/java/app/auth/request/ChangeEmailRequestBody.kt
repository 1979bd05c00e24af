/*
 * Serializable request body pairing the new email with its OTP code.
 */
package app.auth.request

import kotlinx.serialization.Serializable

@Serializable
data class ChangeEmailRequestBody(
    val email: String, val otpCode: String
)
