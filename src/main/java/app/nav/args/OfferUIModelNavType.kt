/*
 * Moves an optional OfferUIModel navigation argument between Bundle, SavedStateHandle and route
 * text. Parcelable storage is used directly, while the route form goes through the injected
 * serializer and is then route-encoded.
 */
package app.nav.args

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import android.os.Parcelable
import app.commonui.models.OfferUIModel
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class OfferUIModelNavType(private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>) :
    DestinationsNavType<OfferUIModel?>() {
    override fun get(bundle: Bundle, key: String) =
        bundle.getParcelable<Parcelable>(key) as OfferUIModel?

    override fun get(savedStateHandle: SavedStateHandle, key: String): OfferUIModel? =
        savedStateHandle.get<OfferUIModel>(key)

    /**
     * Returns null only for the marker that serializeValue writes for null. Every other string is
     * parsed and cast, which throws on a type mismatch.
     */
    override fun parseValue(value: String): OfferUIModel? =
        if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as OfferUIModel

    override fun put(bundle: Bundle, key: String, value: OfferUIModel?) =
        bundle.putParcelable(key, value)

    override fun serializeValue(value: OfferUIModel?): String = if (value === null) "%02null%03"
    else {
        encodeForRoute(stringSerializer.toRouteString(value))
    }
}
