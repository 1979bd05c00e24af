/*
 * Lists the guest checkout payment choices, each selecting one branch in PayGuestUserOrderUseCase.
 */
package app.menu.usecase

enum class GuestPaymentMethod {
    Card,
    StcPayment
}
