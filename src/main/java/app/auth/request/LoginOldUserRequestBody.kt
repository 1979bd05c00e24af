/*
 * Serializable request body that carries only an email address.
 */
package app.auth.request

import kotlinx.serialization.Serializable

@Serializable
data class LoginOldUserRequestBody(val email: String)
