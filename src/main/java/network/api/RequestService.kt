package network.api

import app.lannotix.LannoTixTokenizeCardResponse
import app.response.ApiResponse
import oh.LannoTixTokenizeCardRequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Posts card details to the LannoTix tokenization URL the backend hands out.
 */
interface RequestService {
    @POST
    suspend fun tokenizeCard(
        @Url url: String,
        @Body lannoTixTokenizeCardRequestBody: LannoTixTokenizeCardRequestBody,
    ): ApiResponse<LannoTixTokenizeCardResponse>
}
