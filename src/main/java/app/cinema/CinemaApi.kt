/*
 * Declares Retrofit endpoints for listing the cinemas in a city and fetching one cinema by id.
 * Only the list call carries a Cacheable value, 20 * 60 = 1200 seconds.
 */
package app.cinema

import app.cache.Cacheable
import app.response.ApiResponse
import app.cinema.response.GetCinemaDetailsResponse
import app.cinema.response.GetCinemasResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CinemaApi {
    @GET("v1/cinemas")
    @Cacheable(cacheTimeInSeconds = 20 * 60)
    suspend fun getCinemas(
        @Query("cityId") cityId: Int
    ): ApiResponse<GetCinemasResponse>

    /**
     * The cinemaId value replaces {id} in the path, so an id of 5 requests v1/cinemas/5.
     */
    @GET("v1/cinemas/{id}")
    suspend fun getCinema(
        @Path("id") cinemaId: Int
    ): ApiResponse<GetCinemaDetailsResponse>

}
