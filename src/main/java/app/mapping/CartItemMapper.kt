package app.mapping

import offer.OrderOffer
import data.offers.entities.OrderOfferEntity

/**
 * As in toPromotion, title comes from bankName and siteName from title. totalPrice is taken from
 * packageTotalPrice.
 */
fun OrderOfferEntity.toCartItem(): OrderOffer = OrderOffer(
    title = bankName,
    siteName = title,
    percentage = percentage,
    type = type?.toDiscountType(),
    packageHint = packageHint,
    quantity = quantity,
    hint = hint,
    benefitType = validationType?.toBenefitType(),
    totalPrice = this.packageTotalPrice,
    isUnlimited = isUnlimited,
    isEwalletActive = isEwalletActive,
    isStcPayActive = isStcPayActive
)
