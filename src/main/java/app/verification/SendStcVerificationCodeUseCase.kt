/*
 * Sends a verification code by passing each field of the params object to the verification
 * repository and returning its Resource stream of the send response unchanged.
 */
package app.verification

import app.pagination.Resource
import app.payment.SendStcVerificationCodeResponse
import kotlinx.coroutines.flow.Flow
import verification.VerificationRepository

class SendStcVerificationCodeUseCase(private val repository: VerificationRepository) {
    fun sendCode(params: SendStcVerificationCodeUseCaseParams): Flow<Resource<SendStcVerificationCodeResponse>> {
        return repository.sendVerificationCode(
            verificationCodeType =  params.verificationCodeType,
            phoneNumber = params.phoneNumber,
            orderId = params.orderId,
            topUpId = params.topUpId,
            amount = params.amount
        )
    }
}
