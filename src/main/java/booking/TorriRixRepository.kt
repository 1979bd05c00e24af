/*
 * Declares the suspend contract for submitting a TorriRixRequest and getting back an ApiResponse.
 */
package booking

import app.torririx2.TorriRixRequest
import app.response.ApiResponse

interface TorriRixRepository{
    suspend fun submitTorriRix(torriRixRequest: TorriRixRequest): ApiResponse<Unit>
}
