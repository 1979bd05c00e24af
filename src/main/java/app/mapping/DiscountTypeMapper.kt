package app.mapping

import data.offers.entities.OfferType

/**
 * Exhaustive when: a new data OfferType fails to compile until it is mapped.
 */
fun OfferType.toDiscountType(): app.offer.OfferType {
    return when (this) {
        OfferType.BOGO -> app.offer.OfferType.BOGO
        OfferType.Discount -> app.offer.OfferType.Discount
        OfferType.Package -> app.offer.OfferType.Package
    }
}
