/*
 * Converts an optional OfferInputModel navigation argument. Both get overloads and put store and
 * read the Parcelable as it is. Only the route form is turned into text, by the injected
 * serializer, and then route-encoded.
 */
package app.nav.args

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import android.os.Parcelable
import app.commonui.models.OfferInputModel
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class OfferInputModelNavType(private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>) :
    DestinationsNavType<OfferInputModel?>() {
    /**
     * A missing key yields null, while a stored Parcelable of another type makes the cast throw.
     */
    override fun get(bundle: Bundle, key: String) =
        bundle.getParcelable<Parcelable>(key) as OfferInputModel?

    override fun get(savedStateHandle: SavedStateHandle, key: String): OfferInputModel? =
        savedStateHandle.get<OfferInputModel>(key)

    override fun parseValue(value: String): OfferInputModel? =
        if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as OfferInputModel

    override fun put(bundle: Bundle, key: String, value: OfferInputModel?) =
        bundle.putParcelable(key, value)

    /**
     * Null is written as a fixed marker, which parseValue checks for before it calls the
     * serializer.
     */
    override fun serializeValue(value: OfferInputModel?): String = if (value === null) "%02null%03"
    else {
        encodeForRoute(stringSerializer.toRouteString(value))
    }
}
