/*
 * Serializable wrapper around a single code string, with no email field.
 */
package app.auth.request

import kotlinx.serialization.Serializable

@Serializable
data class VerifyUserEmailRequestBody(val code: String)
