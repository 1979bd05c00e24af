package app.mapping

import offer.Offer
import data.offers.entities.OfferEntity

/**
 * bankName and title are copied as they are; logoUrl comes from title2. A missing minimumQuantity defaults
 * to 1, and a missing isAvailableInCity defaults to false.
 */
fun OfferEntity.toPromotion(): Offer = Offer(
    id = id,
    bankName = bankName,
    logoUrl = title2,
    description = description,
    termsConditions = termsConditions,
    title = title,
    coverUrl = this.coverUrl,
    type = type?.toDiscountType(),
    packageHint = packageName,
    hint = hint,
    validationType = validationType?.toBenefitType(),
    binLimit = binLimit,
    isPublished = isPublished,
    minimumQuantity = minimumQuantity ?: 1,
    getQuantity = quantity,
    percentage = percentage,
    ticketTypeCodes = ticketTypeCodes,
    isAvailableInCity = isAvailableInCity ?: false,
    endAt = endAt,
    remainedSeats = remainedSeats,
    isUnlimited = isUnlimited,
    isEwalletActive = isEwalletActive,
    isStcPayActive = isStcPayActive,
    isSytaVoActive = isSytaVoActive,
    offerCategory = category?.toScope()
)
