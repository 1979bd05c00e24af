package app.nav.args

import android.os.Bundle
import android.os.Parcelable
import app.commonui.models.OfferInputModel

/**
 * Same Bundle and string handling as the other single-value nav types here.
 */
class OfferInputModelNavType(private val stringSerializer: dv.b_2<Parcelable>) :
    dv.a<OfferInputModel?>() {
    override fun a(bundle: Bundle, key: String) =
        bundle.getParcelable<Parcelable>(key) as OfferInputModel?

    override fun f(value: String): OfferInputModel? =
        if (value == "\u0002null\u0003") null else stringSerializer.b(value) as OfferInputModel

    override fun h(bundle: Bundle, key: String, value: OfferInputModel?) =
        bundle.putParcelable(key, value)

    /**
     * Null becomes a fixed marker; other values go through stringSerializer first.
     */
    fun serializeValue(value: OfferInputModel?): String = if (value === null) "%02null%03"
    else {
        jv.e_2.b(stringSerializer.a(value))
    }
}
