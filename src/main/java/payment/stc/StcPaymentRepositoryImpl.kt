/*
 * Implements VerificationRepository by asking the STC verifier for a verification code through an
 * AppRequest.NetworkOnlyRequest. The remote result is turned into a result by toResult, and the
 * request then maps that source value through StcPaymentResultMapper. call() yields the Flow of
 * Resource that callers collect.
 */
package payment.stc

import app.data.core.AppRequest
import app.pagination.Resource
import app.payment.SendStcVerificationCodeResponse
import app.payment.TopUpOrderType
import conversion.toSendStcVerificationCodeResponse
import kotlinx.coroutines.flow.Flow
import payment.stc.response.SendStcVerificationCodeResponseEntity
import payment.verification.StcPaymentVerifier
import verification.VerificationRepository

class StcPaymentRepositoryImpl(
    private val remoteDataSource: StcPaymentVerifier
) : VerificationRepository {

    /**
     * A singleton Function1 is reused across calls, so no new mapper lambda is allocated per
     * request.
     */
    private object StcPaymentResultMapper : Function1<SendStcVerificationCodeResponseEntity, SendStcVerificationCodeResponse> {
        /**
         * Delegates to toSendStcVerificationCodeResponse to convert the network entity into the
         * app-level response.
         */
        override fun invoke(it: SendStcVerificationCodeResponseEntity) =
            it.toSendStcVerificationCodeResponse()
    }

    /**
     * The order or top-up type is translated to the STC request type before sending. orderId,
     * topUpId and amount pass through unchanged, nulls included.
     */
    override fun sendVerificationCode(
        verificationCodeType: TopUpOrderType,
        phoneNumber: String,
        orderId: String?,
        topUpId: Int?,
        amount: Double?,
    ): Flow<Resource<SendStcVerificationCodeResponse>> =
        AppRequest.NetworkOnlyRequest(
            remoteFetch = {
                remoteDataSource.requestVerificationCode(
                    verificationCodeType = verificationCodeType.toPaymentType(),
                    phoneNumber = phoneNumber,
                    orderId = orderId,
                    topUpId = topUpId,
                    amount = amount,
                ).toResult()
            },
            sourceToOutputMapper = StcPaymentResultMapper,
        ).call()

}
