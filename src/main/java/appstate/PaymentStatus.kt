/*
 * Enumerates four payment states; ordinals follow declaration order, with Pending first.
 */
package appstate

enum class PaymentStatus {
    Pending,
    Done,
    Expired,
    Cancelled
}
