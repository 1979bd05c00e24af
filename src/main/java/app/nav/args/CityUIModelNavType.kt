package app.nav.args

import android.os.Bundle
import android.os.Parcelable
import app.commonui.models.CityUIModel

/**
 * a and h use the Bundle Parcelable; f decodes the string form.
 */
class CityUIModelNavType(private val stringSerializer: dv.b_2<Parcelable>) :
    dv.a<CityUIModel?>() {
    override fun a(bundle: Bundle, key: String) =
        bundle.getParcelable<Parcelable>(key) as CityUIModel?

    override fun f(value: String): CityUIModel? =
        if (value == "\u0002null\u0003") null else stringSerializer.b(value) as CityUIModel

    override fun h(bundle: Bundle, key: String, value: CityUIModel?) =
        bundle.putParcelable(key, value)

    /**
     * Null becomes a fixed marker; other values go through stringSerializer.
     */
    fun serializeValue(value: CityUIModel?): String = if (value === null) "%02null%03"
    else {
        jv.e_2.b(stringSerializer.a(value))
    }
}
