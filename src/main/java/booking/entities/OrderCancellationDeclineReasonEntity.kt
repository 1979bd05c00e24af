/*
 * Lists the reasons a cancellation can be declined, decoded by kotlinx.serialization from
 * upper-snake-case wire strings.
 */
package booking.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.booking.entities.OrderCancellationDeclineReasonEntity")
enum class OrderCancellationDeclineReasonEntity {
    @SerialName("CANCELLATION_LIMITATION_PER_DAY")
    CancellationLimitationPerDay,

    @SerialName("CANCELLATION_LIMITATION_PER_WEEK")
    CancellationLimitationPerWeek,

    @SerialName("ORDER_HAS_OFFER")
    OrderHasOffer,

    @SerialName("E_WALLET_PAYMENT_STRATEGY_LIMITATION")
    EWalletPaymentStrategyLimitation,

    @SerialName("CLOSE_TO_SHOWTIME")
    CloseToShowTime,

    @SerialName("HAS_REFUND_PAYMENT_REQUEST")
    HasRefundPaymentRequest,

    /**
     * Maps to the wire string CASHBACK_WALLET_PAYMENT_STRATEGY_LIMITATION, so serialized data
     * carries that text rather than the constant name.
     */
    @SerialName("CASHBACK_WALLET_PAYMENT_STRATEGY_LIMITATION")
    SytaVoPaymentStrategyLimitation;

    override fun toString(): String {
        return when (this) {
            CancellationLimitationPerDay -> "CANCELLATION_LIMITATION_PER_DAY"
            CancellationLimitationPerWeek -> "CANCELLATION_LIMITATION_PER_WEEK"
            OrderHasOffer -> "ORDER_HAS_OFFER"
            EWalletPaymentStrategyLimitation -> "E_WALLET_PAYMENT_STRATEGY_LIMITATION"
            CloseToShowTime -> "CLOSE_TO_SHOWTIME"
            HasRefundPaymentRequest -> "HAS_REFUND_PAYMENT_REQUEST"
            SytaVoPaymentStrategyLimitation -> "CASHBACK_WALLET_PAYMENT_STRATEGY_LIMITATION"
        }
    }
}
