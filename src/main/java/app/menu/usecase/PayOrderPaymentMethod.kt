/*
 * Lists the payment choices for PayOrderUseCase, each mapped to the same-named PaymentMethod.
 */
package app.menu.usecase

enum class PayOrderPaymentMethod {
    Card,
    EWallet,
    SytaVo,
    StcPayment
}
