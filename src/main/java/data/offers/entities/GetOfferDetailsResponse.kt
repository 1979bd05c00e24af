/*
 * Wraps one OfferEntity under the key offer for kotlinx serialization.
 */
package data.offers.entities

import kotlinx.serialization.Serializable

@Serializable
data class GetOfferDetailsResponse(
    val offer: OfferEntity,
)
