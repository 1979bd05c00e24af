package app.nav.args

import android.os.Bundle
import android.os.Parcelable
import app.commonui.models.CinemaUIModel

/**
 * Arrays travel in a Bundle as a Parcelable array and as one bracketed string.
 */
class CinemaUIModelArrayNavType(private val serializer: dv.b_2<Parcelable>) :
    dv.a<Array<CinemaUIModel>?>() {
    override fun a(bundle: Bundle, key: String) =
        bundle.getParcelableArray(key) as Array<CinemaUIModel>?

    override fun f(value: String): Array<CinemaUIModel>? = when (value) {
        "\u0002null\u0003" -> null
        "[]" -> emptyArray()
        else -> {
            // Drops the outer brackets and splits on "%2C". An empty list is caught above because
            // "[]" would otherwise yield one empty element.
            val stringArray = value.subSequence(1, value.length - 1).split("%2C")
            Array(stringArray.size) {
                serializer.b(stringArray[it]) as CinemaUIModel
            }
        }
    }

    override fun h(bundle: Bundle, key: String, value: Array<CinemaUIModel>?) =
        bundle.putParcelableArray(key, value)

    fun serializeValue(value: Array<CinemaUIModel>?): String = if (value === null) "%02null%03"
    else {
        // Items are joined with "%2C" inside brackets, so two items give "[A%2CB]" before
        // jv.e_2.b.
        jv.e_2.b("[${value.joinToString(separator = "%2C") {
            serializer.a(it)
        }}]")
    }
}
