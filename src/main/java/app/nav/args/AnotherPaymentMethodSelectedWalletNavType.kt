package app.nav.args

import android.os.Bundle
import android.os.Parcelable
import booking.anothermethod.AnotherPaymentMethodSelectedWallet

/**
 * a and h read and write the Bundle form; f parses the string form.
 */
class AnotherPaymentMethodSelectedWalletNavType(private val stringSerializer: dv.b_2<Parcelable>) :
    dv.a<AnotherPaymentMethodSelectedWallet?>() {
    override fun a(bundle: Bundle, key: String) =
        bundle.getParcelable<Parcelable>(key) as AnotherPaymentMethodSelectedWallet?

    override fun f(value: String): AnotherPaymentMethodSelectedWallet? =
        if (value == "\u0002null\u0003") null else stringSerializer.b(value) as AnotherPaymentMethodSelectedWallet

    override fun h(bundle: Bundle, key: String, value: AnotherPaymentMethodSelectedWallet?) =
        bundle.putParcelable(key, value)

    /**
     * Null maps to a fixed marker and never reaches stringSerializer.
     */
    fun serializeValue(value: AnotherPaymentMethodSelectedWallet?): String = if (value === null) "%02null%03"
    else {
        jv.e_2.b(stringSerializer.a(value))
    }
}
