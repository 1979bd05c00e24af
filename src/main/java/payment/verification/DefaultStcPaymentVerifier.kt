/*
 * Implements the STC verification-code request by packing its arguments into one request body and
 * handing that body to the injected payment API; the API's response is returned unchanged.
 */
package payment.verification

import app.payment5.PaymentApi
import app.response.ApiResponse
import payment.stc.request.SendStcVerificationCodeRequestBody
import payment.stc.request.StcVerificationCodeType
import payment.stc.response.SendStcVerificationCodeResponseEntity

class DefaultStcPaymentVerifier(
    private val stcPaymentService: PaymentApi
) :
    StcPaymentVerifier {

    /**
     * Arguments go into the body in declaration order without any checks, so a null orderId,
     * topUpId or amount is passed straight through.
     */
    override suspend fun requestVerificationCode(
        verificationCodeType: StcVerificationCodeType,
        phoneNumber: String,
        orderId: String?,
        topUpId: Int?,
        amount: Double?
    ): ApiResponse<SendStcVerificationCodeResponseEntity> =
        stcPaymentService.sendVerificationCode(
            SendStcVerificationCodeRequestBody(
                verificationCodeType,
                phoneNumber,
                orderId,
                topUpId,
                amount
            )
        )
}
