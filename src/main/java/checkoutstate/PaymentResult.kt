package checkoutstate

/**
 * Outcome of the 3-D Secure step of a checkout payment; Idle until one arrives.
 */
sealed class PaymentResult {
    object Idle : PaymentResult()
    object Success : PaymentResult()
    object Failure : PaymentResult()
}
