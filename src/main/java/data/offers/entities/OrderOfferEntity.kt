/*
 * Holds an order offer's bank, pricing, quantity and payment-option flags for
 * kotlinx.serialization, and any field may hold null.
 */
package data.offers.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.offers.entities.OrderOfferEntity")
data class OrderOfferEntity(
    val bankName: String?,
    val title: String?,
    val percentage: Int?,
    val type: OfferType?,
    @SerialName("package")
    val packageHint: String?,
    val quantity: Int?,
    val hint: String?,
    val validationType: ValidationType?,
    val packageTotalPrice: Double?,
    val isUnlimited: Boolean?,
    val isEwalletActive: Boolean?,
    val isStcPayActive: Boolean?
) {
    companion object
}
