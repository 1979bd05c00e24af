/*
 * Declares Retrofit GETs for a cinema's showtime dates in a city and for one page of films showing
 * on a given date. Both carry a Cacheable value of 60 seconds.
 */
package app.showtime

import app.cache.Cacheable
import app.entities.PaginationResponseEntity
import app.response.ApiResponse
import film.entities.FilmEntity
import java.time.OffsetDateTime
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import muvi.showtimes.GetShowTimesDatesResponse

interface ShowtimeApi {

    /**
     * When forceReload is null, no Force-reload header is sent, because Retrofit skips null header
     * values.
     */
    @Cacheable(cacheTimeInSeconds = 60)
    @GET("v1/showtimes")
    suspend fun getShowtimes(
        @Query("cityId") cityId: Int,
        @Query("cinemaId") cinemaId: Int,
        @Header("Force-reload") forceReload: Boolean?,
    ): ApiResponse<GetShowTimesDatesResponse>

    /**
     * Retrofit turns date into its query string through the configured string converter.
     */
    @Cacheable(cacheTimeInSeconds = 60)
    @GET("v1/films/showtimes")
    suspend fun getFilmShowtimes(
        @Query("page") page: Int,
        @Query("cityId") cityId: Int,
        @Query("cinemaId") cinemaId: Int,
        @Query("date") date: OffsetDateTime,
        @Header("Force-reload") forceReload: Boolean?,
    ): ApiResponse<PaginationResponseEntity<FilmEntity>>

}
