/*
 * Maps the aliased OfferCategoryTypeEntity's STATIC and GENERAL onto the matching OfferCategory;
 * toPromotion uses it for offerCategory.
 */
package app.mapping

import offer.OfferCategory
import data.offers.entities.OfferCategoryTypeEntity as OfferCategoryType

fun OfferCategoryType.toScope(): OfferCategory {
    return when (this) {
        OfferCategoryType.STATIC -> OfferCategory.STATIC
        OfferCategoryType.GENERAL -> OfferCategory.GENERAL
    }
}
