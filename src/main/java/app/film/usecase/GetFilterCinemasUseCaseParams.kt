/*
 * Inputs for the cinema filter; every field is non-null, so callers must supply a date and a list.
 */
package app.film.usecase

import java.time.LocalDateTime

data class GetFilterCinemasUseCaseParams(
    val filmId: Int,
    val cityId: Int,
    val date: LocalDateTime,
    val experienceIds: List<Int>
)
