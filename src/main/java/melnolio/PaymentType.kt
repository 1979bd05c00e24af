package melnolio

/**
 * The kind of payment being processed.
 */
enum class PaymentType {
    /**
     * Ordinals follow declaration order; inserting a constant shifts later ones.
     */
    ORDER_PAYMENT,
    TOP_UP_PAYMENT,
}
