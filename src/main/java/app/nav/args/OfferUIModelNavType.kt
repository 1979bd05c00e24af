package app.nav.args

import android.os.Bundle
import android.os.Parcelable
import app.commonui.models.OfferUIModel

/**
 * a and h use the Bundle Parcelable; f decodes the string form.
 */
class OfferUIModelNavType(private val stringSerializer: dv.b_2<Parcelable>) :
    dv.a<OfferUIModel?>() {
    override fun a(bundle: Bundle, key: String) =
        bundle.getParcelable<Parcelable>(key) as OfferUIModel?

    override fun f(value: String): OfferUIModel? =
        if (value == "\u0002null\u0003") null else stringSerializer.b(value) as OfferUIModel

    override fun h(bundle: Bundle, key: String, value: OfferUIModel?) =
        bundle.putParcelable(key, value)

    /**
     * Null becomes a fixed marker; other values go through stringSerializer.
     */
    fun serializeValue(value: OfferUIModel?): String = if (value === null) "%02null%03"
    else {
        jv.e_2.b(stringSerializer.a(value))
    }
}
