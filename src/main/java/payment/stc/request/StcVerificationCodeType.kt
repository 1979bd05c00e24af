package payment.stc.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.payment.stc_payment.requests.StcVerificationCodeTypeEntity")
enum class StcVerificationCodeType {
    @SerialName("TOP_UP")
    TopUp,

    @SerialName("ORDER")
    Order;

    override fun toString(): String = when (this) {
        TopUp -> "TOP_UP"
        Order -> "ORDER"
    }
}
