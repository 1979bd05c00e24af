/*
 * Maps each data-layer OfferType to the same-named offer.OfferType; the exhaustive when must cover
 * every constant.
 */
package app.mapping

import data.offers.entities.OfferType

fun OfferType.toDiscountType(): offer.OfferType {
    return when (this) {
        OfferType.BOGO -> offer.OfferType.BOGO
        OfferType.Discount -> offer.OfferType.Discount
        OfferType.Package -> offer.OfferType.Package
    }
}
