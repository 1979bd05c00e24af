/*
 * Serializable holder for an email plus two strings, code and otpCode.
 */
package app.auth.request

import kotlinx.serialization.Serializable

@Serializable
data class VerifyEmailRequestBody(
    val email: String,
    val code: String,
    val otpCode: String
)
