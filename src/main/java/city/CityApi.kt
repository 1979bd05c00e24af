package city

import app.response.ApiResponse
import responses.CitiesResponse
import responses.CityLocationResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface CityApi {
    @GET("v1/cities")
    suspend fun fetchCurrentCity(): ApiResponse<CitiesResponse>

    @GET("v1/cities/nearest")
    suspend fun fetchNearbyCities(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): ApiResponse<CityLocationResponse>
}
