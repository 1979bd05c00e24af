/*
 * Lists the reasons an order cannot be cancelled, each with an upper-snake string code.
 */
package app.booking3

enum class CancellationBlockReason {
    CancellationLimitationPerDay,
    CancellationLimitationPerWeek,
    OrderHasOffer,
    EWalletPaymentStrategyLimitation,
    CloseToShowTime,
    HasRefundPaymentRequest,
    SytaVoPaymentStrategyLimitation;

    /**
     * toString returns codes that do not always follow the constant names, so name() and
     * toString() give different strings.
     */
    override fun toString(): String = when (this) {
        CancellationLimitationPerDay -> "CANCELLATION_LIMITATION_PER_DAY"
        CancellationLimitationPerWeek -> "CANCELLATION_LIMITATION_PER_WEEK"
        OrderHasOffer -> "ORDER_HAS_OFFER"
        EWalletPaymentStrategyLimitation -> "E_WALLET_PAYMENT_STRATEGY_LIMITATION"
        CloseToShowTime -> "CLOSE_TO_SHOWTIME"
        HasRefundPaymentRequest -> "HAS_REFUND_PAYMENT_REQUEST"
        SytaVoPaymentStrategyLimitation -> "CASHBACK_WALLET_PAYMENT_STRATEGY_LIMITATION"
    }
}
