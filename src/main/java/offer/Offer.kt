/*
 * Holds one offer as a data class, so equality, hashing and copy use every constructor field,
 * including the three enum-typed ones.
 */
package offer

import java.time.LocalDateTime

/**
 * Only id, minimumQuantity and isAvailableInCity are non-null; endAt is a LocalDateTime with no
 * time zone.
 */
data class Offer (
    val id: String,
    val bankName: String?,
    val title: String?,
    val description: String?,
    val termsConditions: String?,
    val logoUrl: String?,
    val coverUrl: String?,
    val type: OfferType?,
    val packageHint: String?,
    val hint: String?,
    val validationType: ValidationType?,
    val binLimit: Int?,
    val isPublished: Boolean?,
    val minimumQuantity: Int,
    val getQuantity: Int?,
    val percentage: Double?,
    val ticketTypeCodes: List<String>?,
    val isAvailableInCity: Boolean,
    val endAt: LocalDateTime?,
    val remainedSeats: Int?,
    val isUnlimited: Boolean?,
    val isEwalletActive : Boolean ?,
    val isStcPayActive : Boolean ?,
    val isSytaVoActive : Boolean ?,
    val offerCategory: OfferCategory ?,
)
