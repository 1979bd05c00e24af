package app.cinema

import app.cache.Cacheable
import app.response.ApiResponse
import cinema.entities.CinemaEntity
import cinema.entities.CinemaListEntity
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CinemaApi {
    @GET("v1/cinemas")
    @Cacheable(cacheTimeInSeconds = 20 * 60)
    suspend fun getCinemas(
        @Query("cityId") cityId: Int
    ): ApiResponse<CinemaListEntity>

    @GET("v1/cinemas/{id}")
    suspend fun getCinema(
        @Path("id") cinemaId: Int
    ): ApiResponse<CinemaEntity>

}
