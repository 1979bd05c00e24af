package app.nav.args

import booking.anothermethod.AnotherPaymentMethodSelectedWallet

/**
 * Serializer is built for the concrete class so f's cast matches.
 */
val anotherPaymentMethodSelectedWalletNavType =
    AnotherPaymentMethodSelectedWalletNavType(stringSerializer = ev.a(AnotherPaymentMethodSelectedWallet::class.java))
