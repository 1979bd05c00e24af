/*
 * Carries a decoded offer calculation: the total cost, an optional discount, quantity and package
 * value, and the ticket pairs it covers.
 */
package booking.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The packageHint property is read from and written to the JSON key "package".
 */
@Serializable
@SerialName("com.selmeto.data.booking.entities.OfferCalculationResultEntity")
data class OfferCalculationResult(
    @SerialName("discountAmount") val discountAmount: Double?,
    @SerialName("totalCost") val totalCost: Double,
    @SerialName("quantity") val quantity: Int?,
    @SerialName("package") val packageHint: String?,
    @SerialName("tickets") val tickets: List<OfferTicketsEntity>
)
