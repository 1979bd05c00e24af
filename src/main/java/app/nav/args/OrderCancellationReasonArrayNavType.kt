/*
 * Carries an optional array of OrderCancellationReasonUIModel as a navigation argument. Bundles
 * and SavedStateHandle hold the array itself. For routes, each element is turned to text by the
 * injected serializer, the pieces are joined by a fixed separator and wrapped in brackets, and
 * parseValue rebuilds the array by splitting on that same separator.
 */
package app.nav.args

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import android.os.Parcelable
import models2.OrderCancellationReasonUIModel
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class OrderCancellationReasonArrayNavType(private val serializer: DestinationsNavTypeSerializer<Parcelable>) :
    DestinationsNavType<Array<OrderCancellationReasonUIModel>?>() {
    override fun get(bundle: Bundle, key: String) =
        bundle.getParcelableArray(key) as Array<OrderCancellationReasonUIModel>?

    override fun get(savedStateHandle: SavedStateHandle, key: String): Array<OrderCancellationReasonUIModel>? =
        savedStateHandle.get<Array<OrderCancellationReasonUIModel>>(key)

    /**
     * Null and the empty list are matched first. Splitting an empty body would give one blank
     * element for the serializer to parse.
     */
    override fun parseValue(value: String): Array<OrderCancellationReasonUIModel>? = when (value) {
        "\u0002null\u0003" -> null
        "[]" -> emptyArray()
        else -> {
            // Strips the first and last characters, then splits, so "[a%2Cb]" yields two parts
            // that the serializer parses in order.
            val stringArray = value.subSequence(1, value.length - 1).split("%2C")
            Array(stringArray.size) {
                serializer.fromRouteString(stringArray[it]) as OrderCancellationReasonUIModel
            }
        }
    }

    override fun put(bundle: Bundle, key: String, value: Array<OrderCancellationReasonUIModel>?) =
        bundle.putParcelableArray(key, value)

    override fun serializeValue(value: Array<OrderCancellationReasonUIModel>?): String =
        if (value === null) "%02null%03"
        else {
            // Builds the whole bracketed list first and route-encodes it once, so the layout stays
            // the one parseValue expects.
            encodeForRoute("[${value.joinToString(separator = "%2C") {
                serializer.toRouteString(it)
            }}]")
        }
}
