/*
 * Holds the offers list of OfferEntity values, required when decoding.
 */
package data.offers.entities

import kotlinx.serialization.Serializable

@Serializable
data class GetOffersResponse(
    val offers: List<OfferEntity>,
)
