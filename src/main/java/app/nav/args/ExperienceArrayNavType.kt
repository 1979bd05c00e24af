package app.nav.args

import android.os.Bundle
import android.os.Parcelable
import app.commonui.models.ExperienceUiModel

class ExperienceArrayNavType(private val serializer: dv.b_2<Parcelable>) :
    dv.a<Array<ExperienceUiModel>?>() {

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun a(bundle: Bundle, key: String): Array<ExperienceUiModel>? {
        return bundle.getParcelableArray(key) as Array<ExperienceUiModel>?
    }

    override fun f(value: String): Array<ExperienceUiModel>? {
        // The null marker is checked first. "[]" must be caught before the split, since splitting
        // an empty string yields one empty element.
        if (value == "\u0002null\u0003")
            return null
        else if (value == "[]")
            return emptyArray()
        else {
            // strip the surrounding brackets; elements are separated by an encoded comma
            val sep = "%2C"
            // The value must be wrapped in brackets. Example: "[a%2Cb]" becomes "a%2Cb", then the
            // elements "a" and "b".
            return value.subSequence(1, value.length - 1).split(sep).map {
                serializer.b(it) as ExperienceUiModel
            }.toTypedArray()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun h(bundle: Bundle, key: String, value: Array<ExperienceUiModel>?) {
        bundle.putParcelableArray(key, value as Array<Parcelable?>?)
    }

    fun encodeArray(value: Array<ExperienceUiModel>?): String =
        if (value == null) "%02null%03"
        else {
            // Elements join with "%2C", the separator f splits on. An empty array gives "[]".
            val joinedElements = value.joinToString(separator = "%2C") { serializer.a(it) }
            val array = "[$joinedElements]"
            jv.e_2.b(array)
        }

}
