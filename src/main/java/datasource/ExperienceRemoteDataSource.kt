/*
 * Retrofit endpoints for listing the experiences of a city or of a cinema, and for fetching one
 * experience.
 */
package datasource

import app.response.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface ExperienceRemoteDataSource {

    /**
     * forceReload goes out as the Force-reload header. Retrofit omits the header when it is null.
     */
    @GET("v1/experiences")
    suspend fun getExperiences(
        @Query("cityId") cityId: Int,
        @Header("Force-reload") forceReload: Boolean?
    ): ApiResponse<ExperiencesResponse>

    /**
     * Lists by cinema only; no cityId query parameter is sent.
     */
    @GET("v1/cinemas/{id}/experiences")
    suspend fun getCinemaExperiences(
        @Path("id") cinemaId: Int
    ): ApiResponse<ExperiencesResponse>

    @GET("v1/experiences/{id}")
    suspend fun getExperience(
        @Path("id") id: Int,
        @Query("cityId") cityId: Int
    ): ApiResponse<ExperienceDetailsResponse>
}
