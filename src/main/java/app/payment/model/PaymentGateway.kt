package app.payment.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.data.payment.entities.PaymentGatewayEntity")
enum class PaymentGateway {
    @SerialName("HYPER_PAY")
    HyperPay,

    @SerialName("CHECKOUT")
    Checkout,

    @SerialName("LANNOTIX")
    LannoTix;

    /**
     * Mirrors each SerialName, so for example LannoTix prints "LANNOTIX". Keep both in step when
     * adding a gateway.
     */
    override fun toString(): String {
        return when (this) {
            HyperPay -> "HYPER_PAY"
            Checkout -> "CHECKOUT"
            LannoTix -> "LANNOTIX"
        }
    }
}
