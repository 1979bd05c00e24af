/*
 * Serializable request body holding two nullable values, bh6 and bh8.
 */
package app.payment.requests

import kotlinx.serialization.Serializable

@Serializable
data class CheckIfMadaCardRequestBody(
    val bh6: String?,
    val bh8: String?,
)
