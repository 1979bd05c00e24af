/*
 * Carries a nullable ExperienceUiModel argument between a Bundle Parcelable, a SavedStateHandle
 * entry and a route string made by the injected serializer. parseValue reverses serializeValue,
 * and get(bundle) reverses put. A null value is represented by a marker in routes and by a null
 * Parcelable in bundles, so it never reaches the serializer.
 */
package app.nav.args

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import android.os.Parcelable
import app.commonui.models.ExperienceUiModel
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class ExperienceNavType(private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>) :
    DestinationsNavType<ExperienceUiModel?>() {

    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): ExperienceUiModel? {
        return bundle.getParcelable(key)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): ExperienceUiModel? =
        savedStateHandle.get<ExperienceUiModel>(key)

    // "\u0002null\u0003" marks a null argument in the route
    override fun parseValue(value: String): ExperienceUiModel? {
        return if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as ExperienceUiModel
    }

    override fun put(bundle: Bundle, key: String, value: ExperienceUiModel?) {
        bundle.putParcelable(key, value)
    }

    /**
     * For a non-null value, the serializer's output is escaped by encodeForRoute so it can sit
     * inside a route. A null value yields the encoded form of the marker that parseValue checks
     * for.
     */
    override fun serializeValue(value: ExperienceUiModel?): String =
        if (value == null) "%02null%03"
        else encodeForRoute(stringSerializer.toRouteString(value))

}
