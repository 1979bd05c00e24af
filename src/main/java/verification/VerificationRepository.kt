/*
 * Contract for sending a verification code to a phone number, with the kind given by
 * TopUpOrderType. The order id, top-up id and amount may be null, and the result streams as a
 * Resource.
 */
package verification

import app.pagination.Resource
import app.payment.SendStcVerificationCodeResponse
import app.payment.TopUpOrderType
import kotlinx.coroutines.flow.Flow

interface VerificationRepository {
    fun sendVerificationCode(
        verificationCodeType: TopUpOrderType,
        phoneNumber: String,
        orderId: String?,
        topUpId: Int?,
        amount: Double?
    ): Flow<Resource<SendStcVerificationCodeResponse>>
}
