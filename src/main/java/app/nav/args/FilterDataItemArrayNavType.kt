package app.nav.args

import android.os.Bundle
import android.os.Parcelable
import app.commonui.models.FilterDataItem

class FilterDataItemArrayNavType(private val serializer: dv.b_2<Parcelable>) :
    dv.a<Array<FilterDataItem>?>() {

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun a(bundle: Bundle, key: String): Array<FilterDataItem>? {
        return bundle.getParcelableArray(key) as Array<FilterDataItem>?
    }

    override fun f(value: String): Array<FilterDataItem>? {
        // The null marker is checked first. "[]" must be caught before splitting, or it would
        // yield one empty element.
        if (value == "\u0002null\u0003")
            return null
        else if (value == "[]")
            return emptyArray()
        else {
            // strip the surrounding brackets; elements are separated by an encoded comma
            val sep = "%2C"
            // Brackets are stripped first. Example: "[x%2Cy]" becomes "x%2Cy", then the elements
            // "x" and "y".
            return value.subSequence(1, value.length - 1).split(sep).map {
                serializer.b(it) as FilterDataItem
            }.toTypedArray()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun h(bundle: Bundle, key: String, value: Array<FilterDataItem>?) {
        bundle.putParcelableArray(key, value as Array<Parcelable?>?)
    }

    fun encodeArray(value: Array<FilterDataItem>?): String =
        if (value == null) "%02null%03"
        else {
            // The "%2C" separator must match the one f splits on. An empty array encodes as "[]".
            val joinedElements = value.joinToString(separator = "%2C") { serializer.a(it) }
            val array = "[$joinedElements]"
            jv.e_2.b(array)
        }

}
