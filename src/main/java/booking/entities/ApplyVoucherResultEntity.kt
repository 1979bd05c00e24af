/*
 * Serializable value holder for a nullable total, a discount and a remaining-use count.
 */
package booking.entities

import kotlinx.serialization.Serializable

@Serializable
data class ApplyVoucherResultEntity(
    val totalCost: Double?,
    val discountAmount: Double,
    val availableNumOfUse: Int,
)
