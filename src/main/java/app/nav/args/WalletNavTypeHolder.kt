/*
 * Shared AnotherPaymentMethodSelectedWalletNavType instance whose route serializer is the
 * library's default Parcelable serializer for that wallet class.
 */
package app.nav.args

import booking.anothermethod.AnotherPaymentMethodSelectedWallet
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val anotherPaymentMethodSelectedWalletNavType =
    AnotherPaymentMethodSelectedWalletNavType(stringSerializer = DefaultParcelableNavTypeSerializer(AnotherPaymentMethodSelectedWallet::class.java))
