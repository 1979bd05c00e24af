package showtime.repository

import app.entities.PaginationResponseEntity
import app.response.ApiResponse
import film.entities.FilmEntity
import muvi.showtimes.GetShowTimesDatesResponse
import java.time.LocalDateTime

/**
 * Defines a repository for show times.
 */
interface ShowTimesRepository {
    /**
     * Fetches the list showtimes dates from the remote source.
     *
     * @param forceReload Whether to force a reload.
     * @return The [ApiResponse] containing the [GetShowTimesDatesResponse].
     */
    suspend fun getShowTimes(
        cityId: Int,
        cinemaId: Int,
        forceReload: Boolean? = null
    ): ApiResponse<GetShowTimesDatesResponse>

    /**
     * Gets the showtimes of the given film for the given city, cinema and date.
     */
    suspend fun getShowTimesByDate(
        cityId: Int,
        cinemaId: Int,
        filmId: Int,
        date: LocalDateTime,
        forceReload: Boolean? = null
    ): ApiResponse<PaginationResponseEntity<FilmEntity>>
}
