/*
 * Carries a nullable array of FilterDataItem. Bundles hold it as a Parcelable array, and routes
 * hold a bracketed, encoded-comma-joined list of element strings from the injected serializer.
 * serializeValue and parseValue must agree on the brackets and the separator, and both handle null
 * and the empty array before doing any per-element work.
 */
package app.nav.args

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import android.os.Parcelable
import app.commonui.models.FilterDataItem
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class FilterDataItemArrayNavType(private val serializer: DestinationsNavTypeSerializer<Parcelable>) :
    DestinationsNavType<Array<FilterDataItem>?>() {

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun get(bundle: Bundle, key: String): Array<FilterDataItem>? {
        return bundle.getParcelableArray(key) as Array<FilterDataItem>?
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): Array<FilterDataItem>? =
        savedStateHandle.get<Array<FilterDataItem>>(key)

    override fun parseValue(value: String): Array<FilterDataItem>? {
        if (value == "\u0002null\u0003")
            return null
        else if (value == "[]")
            // An empty array is written as "[]" and returns here. Without this check the split
            // would yield one empty element for the serializer.
            return emptyArray()
        else {
            // strip the surrounding brackets; elements are separated by an encoded comma
            val sep = "%2C"
            return value.subSequence(1, value.length - 1).split(sep).map {
                serializer.fromRouteString(it) as FilterDataItem
            }.toTypedArray()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun put(bundle: Bundle, key: String, value: Array<FilterDataItem>?) {
        bundle.putParcelableArray(key, value as Array<Parcelable?>?)
    }

    override fun serializeValue(value: Array<FilterDataItem>?): String =
        if (value == null) "%02null%03"
        else {
            // With two items whose route strings are X and Y, joinedElements is "X%2CY" and array
            // is "[X%2CY]" before encodeForRoute. An empty array gives "[]".
            val joinedElements = value.joinToString(separator = "%2C") { serializer.toRouteString(it) }
            val array = "[$joinedElements]"
            encodeForRoute(array)
        }

}
