/*
 * Serializable bundle of a seat limit, the film experiences, an order and an optional offer.
 */
package booking.entities

import data.offers.entities.OfferEntity
import film.entities.FilmExperienceEntity
import kotlinx.serialization.Serializable

@Serializable
data class InitializeOrderEntity(
    val maxSeats: Int,
    val experiences: List<FilmExperienceEntity>,
    val order: OrderEntity,
    val offer: OfferEntity?
)
