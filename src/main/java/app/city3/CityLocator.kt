package app.city3

import app.response.ApiResponse
import cityresponse.CityLocationResponse
import cityresponse.CurrentCityResponse

interface CityLocator {
    suspend fun fetchCurrentCity(): ApiResponse<CurrentCityResponse>

    /**
     * Latitude comes before longitude; swapping the two arguments still compiles.
     */
    suspend fun fetchNearbyCities(lat: Double, lng: Double): ApiResponse<CityLocationResponse>
}
