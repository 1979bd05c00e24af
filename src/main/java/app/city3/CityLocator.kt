/*
 * Suspend contract for fetching the current city and the cities near a latitude/longitude pair,
 * each wrapped in ApiResponse.
 */
package app.city3

import app.response.ApiResponse
import responses.CitiesResponse
import responses.CityLocationResponse

interface CityLocator {
    suspend fun fetchCurrentCity(): ApiResponse<CitiesResponse>

    suspend fun fetchNearbyCities(lat: Double, lng: Double): ApiResponse<CityLocationResponse>
}
