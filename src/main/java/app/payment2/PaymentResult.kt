/*
 * The outcome of a payment has only two values: success or failure.
 */
package app.payment2

enum class PaymentResult {
    SUCCESS,
    FAILURE,
}
