/*
 * Converts offers field by field between OrderOfferUIModel and offer.OrderOffer, in both
 * directions. The arguments are positional, so their order must match each constructor; same-typed
 * neighbours such as title and hint would swap silently.
 */
package app.commonui.models

import offer.OrderOffer

internal fun OrderOfferUIModel.toOfferModel() : OrderOffer {
    return OrderOffer(
        bankName,
        title,
        percentage,
        type,
        packageHint,
        quantity,
        hint,
        validationType,
        packageTotalPrice,
        isUnlimited,
        isEwalletActive,
        isStcPayActive
    )
}

internal fun OrderOffer.toOfferUiModel() : OrderOfferUIModel {
    return OrderOfferUIModel(
        bankName,
        title,
        percentage,
        type,
        packageHint,
        quantity,
        hint,
        validationType,
        packageTotalPrice,
        isUnlimited,
        isEwalletActive,
        isStcPayActive
    )
}
