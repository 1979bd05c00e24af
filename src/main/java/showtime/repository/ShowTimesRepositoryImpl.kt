/*
 * Implements ShowTimesRepository by forwarding calls to ShowtimeApi. getShowTimes passes its
 * arguments through unchanged, while getShowTimesByDate first attaches a UTC offset to the date.
 */
package showtime.repository

import app.entities.PaginationResponseEntity
import app.response.ApiResponse
import app.showtime.ShowtimeApi
import film.entities.FilmEntity
import muvi.showtimes.GetShowTimesDatesResponse
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset

/**
 * Implementation of [ShowTimesRepository].
 */
class ShowTimesRepositoryImpl(
    private val showTimesService: ShowtimeApi,
) : ShowTimesRepository {
    override suspend fun getShowTimes(
        cityId: Int,
        cinemaId: Int,
        forceReload: Boolean?
    ): ApiResponse<GetShowTimesDatesResponse> {
        // forceReload may be null and is passed on as it is.
        return showTimesService.getShowtimes(cityId, cinemaId, forceReload)
    }

    override suspend fun getShowTimesByDate(
        cityId: Int,
        cinemaId: Int,
        filmId: Int,
        date: LocalDateTime,
        forceReload: Boolean?
    ): ApiResponse<PaginationResponseEntity<FilmEntity>> {
        // The local date-time is labelled as UTC, not converted from the device's zone. For
        // example, 18:30 is sent as 18:30Z whatever the device time zone is.
        val offsetDate = OffsetDateTime.of(date, ZoneOffset.UTC)
        return showTimesService.getFilmShowtimes(
            cityId, cinemaId, filmId, offsetDate, forceReload
        )
    }
}
