/*
 * Carries a nullable OrderCancellationReasonUIModel argument as a Parcelable in a Bundle, as an
 * entry in a SavedStateHandle, and as a route string from the injected serializer. serializeValue
 * escapes the serializer output for the route, and parseValue reverses it after the marker check.
 * put and get(bundle) are the matching pair for bundles, where null is stored as a null
 * Parcelable.
 */
package app.nav.args

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import android.os.Parcelable
import models2.OrderCancellationReasonUIModel
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class OrderCancellationReasonNavType(private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>) :
    DestinationsNavType<OrderCancellationReasonUIModel?>() {

    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): OrderCancellationReasonUIModel? {
        return bundle.getParcelable(key)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): OrderCancellationReasonUIModel? =
        savedStateHandle.get<OrderCancellationReasonUIModel>(key)

    // "\u0002null\u0003" marks a null argument in the route
    override fun parseValue(value: String): OrderCancellationReasonUIModel? {
        // The serializer returns a Parcelable, so the cast narrows it to
        // OrderCancellationReasonUIModel. It throws ClassCastException if the route held another
        // type.
        return if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as OrderCancellationReasonUIModel
    }

    override fun put(bundle: Bundle, key: String, value: OrderCancellationReasonUIModel?) {
        bundle.putParcelable(key, value)
    }

    override fun serializeValue(value: OrderCancellationReasonUIModel?): String =
        if (value == null) "%02null%03"
        else encodeForRoute(stringSerializer.toRouteString(value))

}
