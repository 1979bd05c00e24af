/*
 * A serializable redemption step whose description and iconUrl use the serialized names desc and
 * icon.
 */
package booking.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VoucherRedemptionStepEntity(
    val id: Int,
    @SerialName("desc")
    val description: String,
    @SerialName("icon")
    val iconUrl: String
)
