/*
 * Distinguishes the two payment flows: booking orders and top-ups.
 */
package app.velvelix

enum class PaymentFlowType {
    BOOKING_ORDER,
    TOP_UP_PAYMENT
}
