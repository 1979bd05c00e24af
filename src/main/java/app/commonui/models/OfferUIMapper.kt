/*
 * Converts offers both ways between OfferUIModel and Offer. Each function passes the same 25 named
 * fields with their values unchanged, so the two directions mirror each other. A field added to
 * both classes must also be added to both mappers to be carried across.
 */
package app.commonui.models

import offer.Offer

/**
 * with(this) only puts the receiver in scope. The named arguments pair each value with its
 * parameter whatever the constructor order.
 */
fun OfferUIModel.toOffer(): Offer = with(this) {
    Offer(
        id = id,
        bankName = bankName,
        title = title,
        description = description,
        termsConditions = termsConditions,
        logoUrl = logoUrl,
        coverUrl = coverUrl,
        type = type,
        packageHint = packageHint,
        hint = hint,
        validationType = validationType,
        binLimit = binLimit,
        isPublished = isPublished,
        minimumQuantity = minimumQuantity,
        getQuantity = getQuantity,
        percentage = percentage,
        ticketTypeCodes = ticketTypeCodes,
        isAvailableInCity = isAvailableInCity,
        endAt = endAt,
        remainedSeats = remainedSeats,
        isUnlimited = isUnlimited,
        isEwalletActive = isEwalletActive,
        isStcPayActive = isStcPayActive,
        isSytaVoActive = isSytaVoActive,
        offerCategory = offerCategory,
    )
}

/**
 * This mirrors toOffer, so toOffer() on its result gives an Offer whose 25 mapped fields equal the
 * original's.
 */
fun Offer.toOfferUIModel(): OfferUIModel = with(this) {
    OfferUIModel(
        id = id,
        bankName = bankName,
        title = title,
        description = description,
        termsConditions = termsConditions,
        logoUrl = logoUrl,
        coverUrl = coverUrl,
        type = type,
        packageHint = packageHint,
        hint = hint,
        validationType = validationType,
        binLimit = binLimit,
        isPublished = isPublished,
        minimumQuantity = minimumQuantity,
        getQuantity = getQuantity,
        percentage = percentage,
        ticketTypeCodes = ticketTypeCodes,
        isAvailableInCity = isAvailableInCity,
        endAt = endAt,
        remainedSeats = remainedSeats,
        isUnlimited = isUnlimited,
        isEwalletActive = isEwalletActive,
        isStcPayActive = isStcPayActive,
        isSytaVoActive = isSytaVoActive,
        offerCategory = offerCategory
    )
}
