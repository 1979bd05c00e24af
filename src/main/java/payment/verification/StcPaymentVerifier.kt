/*
 * Declares a single suspending call that asks for an STC verification code and returns the send
 * result wrapped in an ApiResponse.
 */
package payment.verification

import app.response.ApiResponse
import payment.stc.response.SendStcVerificationCodeResponseEntity
import payment.stc.request.StcVerificationCodeType

interface StcPaymentVerifier {

    suspend fun requestVerificationCode(verificationCodeType: StcVerificationCodeType, phoneNumber: String,
                                        orderId: String?, topUpId: Int?, amount: Double?): ApiResponse<SendStcVerificationCodeResponseEntity>
}
