/*
 * Serializable request body that carries a single token string.
 */
package app.auth.request

import kotlinx.serialization.Serializable

@Serializable
data class AddTokenRequestBody(val token: String)
