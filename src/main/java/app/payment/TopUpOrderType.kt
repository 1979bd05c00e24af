/*
 * Enum with exactly two cases, Order and TopUp, in the payment package.
 */
package app.payment

enum class TopUpOrderType {
    Order,
    TopUp
}
