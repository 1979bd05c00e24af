/*
 * Enumerates payment methods, each with a fixed wire name for kotlinx.serialization.
 */
package app.payment.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PaymentStrategy {
    @SerialName("CARD")
    Card,

    @SerialName("TOKEN")
    Token,

    @SerialName("E_WALLET")
    EWallet,

    @SerialName("CASHBACK_WALLET")
    SytaVo,

    @SerialName("STC_PAY")
    StcPayment,

    @SerialName("NONE")
    None;

    /**
     * Returns the same text as each constant's SerialName, so string output matches the serialized
     * value; change both together.
     */
    override fun toString(): String {
        return when (this) {
            Card -> "CARD"
            Token -> "TOKEN"
            EWallet -> "E_WALLET"
            SytaVo -> "CASHBACK_WALLET"
            StcPayment -> "STC_PAY"
            None -> "NONE"
        }
    }
}
