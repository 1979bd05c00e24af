/*
 * Serializable pair of token strings; neither has a default, so both must be present when
 * decoding.
 */
package ui

import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenResponseEntity(
	val token: String,
	val refreshToken: String
)
