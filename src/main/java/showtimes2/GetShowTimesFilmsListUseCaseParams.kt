/*
 * Inputs for the film page query; date is a LocalDateTime, so it has no time zone.
 */
package showtimes2

import java.time.LocalDateTime

data class GetShowTimesFilmsListUseCaseParams(
    val page: Int,
    val cityId: Int,
    val cinemaId: Int,
    val date: LocalDateTime,
    val forceReload: Boolean?
)
