package booking.anothermethod

/**
 * The wallet part the user already chose to pay with, if any; the rest is paid by the method
 * picked on this screen.
 */
data class AnotherPaymentMethodArgs(
    val paymentMethod: AnotherPaymentMethodSelectedWallet
)
