/*
 * Retrofit endpoint that posts a TorriRixRequest body to v1/private-bookings and returns an
 * ApiResponse without payload.
 */
package app.booking.api3

import app.torririx2.TorriRixRequest
import app.response.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface TorriRixApi {
    @POST("v1/private-bookings")
    suspend fun createTorriRix(@Body torriRixRequest: TorriRixRequest): ApiResponse<Unit>
}
