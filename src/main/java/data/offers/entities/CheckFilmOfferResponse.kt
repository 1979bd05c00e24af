/*
 * Decodes a payload with one required boolean, hasOffer, which has no default.
 */
package data.offers.entities

import kotlinx.serialization.Serializable

@Serializable
data class CheckFilmOfferResponse(
    val hasOffer: Boolean,
)
