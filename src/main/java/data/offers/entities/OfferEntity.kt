package data.offers.entities

import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.LocalDateTimeSerializer

/**
 * An offer as the backend sends it; toPromotion maps it to offer.Offer. Only id is required.
 */
@Serializable
@SerialName("com.selmeto.data.offers.entities.OfferEntity")
data class OfferEntity(
    val id: String,
    val bankName: String? = null,
    val title: String? = null,
    val title2: String? = null,
    val description: String? = null,
    val termsConditions: String? = null,
    val coverUrl: String? = null,
    val type: OfferType? = null,
    val packageName: String? = null,
    val hint: String? = null,
    val validationType: ValidationType? = null,
    val binLimit: Int? = null,
    val isPublished: Boolean? = null,
    val minimumQuantity: Int? = null,
    val quantity: Int? = null,
    val percentage: Double? = null,
    val ticketTypeCodes: List<String>? = null,
    val isAvailableInCity: Boolean? = null,
    @Serializable(with = LocalDateTimeSerializer::class)
    val endAt: LocalDateTime? = null,
    val remainedSeats: Int? = null,
    val isUnlimited: Boolean? = null,
    val isEwalletActive: Boolean? = null,
    val isStcPayActive: Boolean? = null,
    val isSytaVoActive: Boolean? = null,
    val category: OfferCategoryTypeEntity? = null,
)
