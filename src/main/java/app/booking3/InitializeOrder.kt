/*
 * Bundles an order with a seat limit, film experiences and optional offer.
 */
package app.booking3

import offer.Offer

data class InitializeOrder(
    val maxSeats: Int,
    val experiences: List<app.film.FilmExperience>,
    val order: app.booking3.Order,
    val offer: Offer?,
)
