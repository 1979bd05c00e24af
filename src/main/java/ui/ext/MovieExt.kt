/*
 * Joins a film's genres with a bullet separator, giving an empty string for null genres. A film
 * also counts as showing now when it is in advanced booking.
 */
package ui.ext

import app.film.Film
import app.film.FilmStatus
import app.film.Genre

fun Film.joinGenres() = genres.orEmpty().let { list ->
    list.foldIndexed("") { index: Int, str: String, item: Genre ->
        str + item.name + if (index != list.size - 1) " \u2022 " else ""
    }
}

fun Film.isShowingNow(): Boolean {
    return type == FilmStatus.ShowingNow || isAdvancedBooking == true
}
