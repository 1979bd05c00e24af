/*
 * Pairs an email with a code string for kotlinx.serialization encoding.
 */
package app.auth.request

import kotlinx.serialization.Serializable

@Serializable
data class VerifyEmailOldUserRequestBody(
    val email: String,
    val code: String
)
