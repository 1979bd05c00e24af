/*
 * Lists the two top-up payment choices that PayTopUpUseCase maps onto repository calls.
 */
package wallet.usecases

enum class Cinema {
    Card,

    StcPayment
}
