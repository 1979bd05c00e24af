package app.mapping

import offer.Offer
import data.offers.entities.OfferEntity

/**
 * The domain title comes from bankName and siteName from title. A missing minimumQuantity defaults
 * to 1, and a missing isAvailableInCity defaults to false.
 */
fun OfferEntity.toPromotion(): Offer = Offer(
    id = id,
    title = bankName,
    subTitle = title2,
    description = description,
    termsCondition = termsConditions,
    siteName = title,
    coverImageUrl = this.coverUrl,
    type = type?.toDiscountType(),
    handle = packageName,
    hint = hint,
    benefitType = validationType?.toBenefitType(),
    binLimit = binLimit,
    isPublished = isPublished,
    minimumQuantity = minimumQuantity ?: 1,
    quantity = quantity,
    percentage = percentage,
    ticketTypeCodes = ticketTypeCodes,
    isAvailableInCity = isAvailableInCity ?: false,
    endAt = endAt,
    remainedSeats = remainedSeats,
    isUnlimited = isUnlimited,
    isEwalletActive = isEwalletActive,
    isStcPayActive = isStcPayActive,
    isSytaVoActive = isSytaVoActive,
    category = category?.toScope()
)
