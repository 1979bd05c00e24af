/*
 * Carries an optional array of CinemaUIModel as a navigation argument. Bundles hold it as a
 * Parcelable array. In a route it becomes a bracketed list: each element is turned to text by the
 * injected serializer, the pieces are joined by a fixed separator, and parseValue splits them
 * apart again.
 */
package app.nav.args

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import android.os.Parcelable
import app.commonui.models.CinemaUIModel
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class CinemaUIModelArrayNavType(private val serializer: DestinationsNavTypeSerializer<Parcelable>) :
    DestinationsNavType<Array<CinemaUIModel>?>() {
    override fun get(bundle: Bundle, key: String) =
        bundle.getParcelableArray(key) as Array<CinemaUIModel>?

    override fun get(savedStateHandle: SavedStateHandle, key: String): Array<CinemaUIModel>? =
        savedStateHandle.get<Array<CinemaUIModel>>(key)

    /**
     * The empty list is matched before splitting. Splitting an empty body yields one blank
     * element, which would then be passed to the serializer.
     */
    override fun parseValue(value: String): Array<CinemaUIModel>? = when (value) {
        "\u0002null\u0003" -> null
        "[]" -> emptyArray()
        else -> {
            // Drops the surrounding brackets and splits on the separator serializeValue uses, so
            // "[a%2Cb]" gives "a" and "b".
            val stringArray = value.subSequence(1, value.length - 1).split("%2C")
            Array(stringArray.size) {
                serializer.fromRouteString(stringArray[it]) as CinemaUIModel
            }
        }
    }

    override fun put(bundle: Bundle, key: String, value: Array<CinemaUIModel>?) =
        bundle.putParcelableArray(key, value)

    override fun serializeValue(value: Array<CinemaUIModel>?): String = if (value === null) "%02null%03"
    else {
        encodeForRoute("[${value.joinToString(separator = "%2C") {
            serializer.toRouteString(it)
        }}]")
    }
}
