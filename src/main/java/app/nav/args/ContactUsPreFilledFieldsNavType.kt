/*
 * Carries a nullable ContactUsPreFilledFields argument in three forms: a Parcelable in a Bundle, a
 * value in a SavedStateHandle, and a route string built by the injected Parcelable serializer.
 * serializeValue and parseValue undo each other for routes, and put and get(bundle) do the same
 * for bundles. In both pairs a null value is handled before the serializer is reached.
 */
package app.nav.args

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import android.os.Parcelable
import contactus5.ContactUsPreFilledFields
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class ContactUsPreFilledFieldsNavType(private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>) :
    DestinationsNavType<ContactUsPreFilledFields?>() {

    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): ContactUsPreFilledFields? {
        return bundle.getParcelable(key)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): ContactUsPreFilledFields? =
        savedStateHandle.get<ContactUsPreFilledFields>(key)

    // "\u0002null\u0003" marks a null argument in the route
    override fun parseValue(value: String): ContactUsPreFilledFields? {
        return if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as ContactUsPreFilledFields
    }

    override fun put(bundle: Bundle, key: String, value: ContactUsPreFilledFields?) {
        bundle.putParcelable(key, value)
    }

    /**
     * A null value becomes the percent-encoded form of the marker that parseValue tests for. Any
     * other value is serialized and then escaped for the route by encodeForRoute.
     */
    override fun serializeValue(value: ContactUsPreFilledFields?): String =
        if (value == null) "%02null%03"
        else encodeForRoute(stringSerializer.toRouteString(value))

}
