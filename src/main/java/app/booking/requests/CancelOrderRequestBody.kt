/*
 * Serializable body carrying a single cancellation reason id, which the type allows to be null.
 */
package app.booking.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.booking.requests_bodies.CancelOrderRequestBody")
data class CancelOrderRequestBody(
    val cancellationReasonId: Int?
) {
    companion object
}
