package app.mapping

import offer.OrderOffer
import data.offers.entities.OrderOfferEntity

/**
 * As in toPromotion, bankName and title are copied as they are. packageTotalPrice is taken as
 * it is.
 */
fun OrderOfferEntity.toCartItem(): OrderOffer = OrderOffer(
    bankName = bankName,
    title = title,
    percentage = percentage,
    type = type?.toDiscountType(),
    packageHint = packageHint,
    quantity = quantity,
    hint = hint,
    validationType = validationType?.toBenefitType(),
    packageTotalPrice = this.packageTotalPrice,
    isUnlimited = isUnlimited,
    isEwalletActive = isEwalletActive,
    isStcPayActive = isStcPayActive
)
