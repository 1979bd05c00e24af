package payment.stc.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.payment.stc_payment.requests.SendStcVerificationCodeRequestBody")
data class SendStcVerificationCodeRequestBody(
    val verificationCodeType: StcVerificationCodeType,
    val phoneNumber: String,
    val orderId: String?,
    val topUpId: Int?,
    val amount: Double?,
)
