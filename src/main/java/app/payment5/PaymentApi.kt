/*
 * Retrofit interface with one suspend POST that sends the request body and returns an ApiResponse
 * wrapping the verification-code response entity.
 */
package app.payment5

import app.response.ApiResponse
import payment.stc.request.SendStcVerificationCodeRequestBody
import payment.stc.response.SendStcVerificationCodeResponseEntity
import retrofit2.http.Body
import retrofit2.http.POST

interface PaymentApi {
    /**
     * Relative path, resolved against the Retrofit base URL.
     */
    @POST("v1/stc-pay/verification-code")
    suspend fun sendVerificationCode(
        @Body requestBody: SendStcVerificationCodeRequestBody
    ): ApiResponse<SendStcVerificationCodeResponseEntity>
}
