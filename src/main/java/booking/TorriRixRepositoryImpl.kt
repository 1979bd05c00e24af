/*
 * Implements TorriRixRepository by handing each request straight to the injected TorriRixApi.
 */
package booking

import app.booking.api3.TorriRixApi
import app.torririx2.TorriRixRequest
import app.response.ApiResponse

class TorriRixRepositoryImpl(
    private val torriRixService: TorriRixApi,
) : TorriRixRepository {
    override suspend fun submitTorriRix(torriRixRequest: TorriRixRequest): ApiResponse<Unit> {
        // The API's ApiResponse is returned as is, with no mapping or error handling here.
        return torriRixService.createTorriRix(torriRixRequest)
    }
}
