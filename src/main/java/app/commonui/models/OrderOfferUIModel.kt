/*
 * Holds offer data for the UI, with every field nullable, and can be serialized with
 * kotlinx.serialization. The explicit SerialName fixes the name written for this type, so moving
 * or renaming the class leaves its encoded form unchanged.
 */
package app.commonui.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import offer.OfferType
import offer.ValidationType as OfferValidationType

@Serializable
@SerialName("com.selmeto.commonui.models.OrderOfferUIModel")
data class OrderOfferUIModel(
    val bankName: String?,
    val title: String?,
    val percentage: Int?,
    val type: OfferType?,
    val packageHint: String?,
    val quantity: Int?,
    val hint: String?,
    val validationType: OfferValidationType?,
    val packageTotalPrice: Double?,
    val isUnlimited: Boolean?,
    val isEwalletActive: Boolean?,
    val isStcPayActive: Boolean?
)
