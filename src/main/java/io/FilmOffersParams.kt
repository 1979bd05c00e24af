/*
 * Holds the city, the film and an optional date for an offers query, and gives the class a custom
 * toString label.
 */
package io

import java.time.LocalDateTime

data class FilmOffersParams(
    val cityId: Int,
    val filmId: Int,
    val date: LocalDateTime?,
) {
    override fun toString(): String {
        return "FilmOffersViewModelParams(cityId=$cityId, filmId=$filmId, date=$date)"
    }
}
