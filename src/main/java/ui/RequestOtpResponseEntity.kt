/*
 * Serializable holder of a single required integer, retryAfter, with no default value.
 */
package ui

import kotlinx.serialization.Serializable

@Serializable
data class RequestOtpResponseEntity(
	val retryAfter: Int
)
