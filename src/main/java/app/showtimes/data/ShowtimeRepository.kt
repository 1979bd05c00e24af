/*
 * Declares data access for films by cinema, city, event and date, and for session dates by city
 * and cinema. Each result arrives as a Flow of Resource values, and forceReload is nullable in
 * both.
 */
package app.showtimes.data

import app.film.Film
import app.pagination.Page
import app.pagination.Resource
import appstate.SessionDate
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

interface ShowtimeRepository {

    fun fetchShowtimes(
        cinemaId: Int,
        cityId: Int,
        eventId: Int,
        date: LocalDateTime,
        forceReload: Boolean?,
    ): Flow<Resource<Page<Film>>>

    fun fetchCinemas(
        cityId: Int,
        cinemaId: Int,
        forceReload: Boolean?
    ): Flow<Resource<List<SessionDate>>>
}
