/*
 * Carries a nullable UserUIModel argument as a Parcelable in a Bundle, as an entry in a
 * SavedStateHandle, and as a route string from the injected serializer. parseValue reverses
 * serializeValue, and get(bundle) reverses put. A null value is represented by a marker or a null
 * entry and is never serialized.
 */
package app.nav.args

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import android.os.Parcelable
import models2.UserUIModel
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class UserNavType(private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>) :
    DestinationsNavType<UserUIModel?>() {

    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): UserUIModel? {
        return bundle.getParcelable(key)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): UserUIModel? =
        savedStateHandle.get<UserUIModel>(key)

    // "\u0002null\u0003" marks a null argument in the route
    override fun parseValue(value: String): UserUIModel? {
        return if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as UserUIModel
    }

    override fun put(bundle: Bundle, key: String, value: UserUIModel?) {
        bundle.putParcelable(key, value)
    }

    /**
     * A null value is written as the encoded form of the marker that parseValue matches. Otherwise
     * the serializer's string is escaped for the route.
     */
    override fun serializeValue(value: UserUIModel?): String =
        if (value == null) "%02null%03"
        else encodeForRoute(stringSerializer.toRouteString(value))

}
