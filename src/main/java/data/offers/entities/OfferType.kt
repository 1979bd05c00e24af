package data.offers.entities

import kotlinx.serialization.Serializable

/**
 * Offer kind as the backend sends it; toDiscountType maps it to the domain offer.OfferType.
 */
@Serializable
enum class OfferType {
    BOGO,
    Discount,
    Package
}
