/*
 * Single-field request carrying the integer id passed on as cinemaId.
 */
package app.film.usecase

data class RemoveFilmReminderUseCaseParams(
    val id: Int
)
