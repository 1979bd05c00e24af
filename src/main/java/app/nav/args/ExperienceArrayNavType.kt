/*
 * Carries a nullable array of ExperienceUiModel. Bundles hold it as a Parcelable array, while
 * routes hold a bracketed list of per-element strings from the injected serializer, joined by an
 * encoded comma. serializeValue builds that list and parseValue splits it back, handling null and
 * the empty array before any splitting.
 */
package app.nav.args

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import android.os.Parcelable
import app.commonui.models.ExperienceUiModel
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class ExperienceArrayNavType(private val serializer: DestinationsNavTypeSerializer<Parcelable>) :
    DestinationsNavType<Array<ExperienceUiModel>?>() {

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun get(bundle: Bundle, key: String): Array<ExperienceUiModel>? {
        return bundle.getParcelableArray(key) as Array<ExperienceUiModel>?
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): Array<ExperienceUiModel>? =
        savedStateHandle.get<Array<ExperienceUiModel>>(key)

    override fun parseValue(value: String): Array<ExperienceUiModel>? {
        if (value == "\u0002null\u0003")
            return null
        else if (value == "[]")
            // Handled on its own because splitting an empty body would yield one empty element,
            // which would then be passed to the serializer.
            return emptyArray()
        else {
            // strip the surrounding brackets; elements are separated by an encoded comma
            val sep = "%2C"
            // For example, "[A%2CB]" has the body "A%2CB", which splits into A and B; each is
            // deserialized in order. "[A]" yields one element. The split is only correct while no
            // element's string contains the separator.
            return value.subSequence(1, value.length - 1).split(sep).map {
                serializer.fromRouteString(it) as ExperienceUiModel
            }.toTypedArray()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun put(bundle: Bundle, key: String, value: Array<ExperienceUiModel>?) {
        // putParcelableArray takes Array<Parcelable?>. On the JVM an ExperienceUiModel array is
        // already a Parcelable array, so the cast succeeds.
        bundle.putParcelableArray(key, value as Array<Parcelable?>?)
    }

    override fun serializeValue(value: Array<ExperienceUiModel>?): String =
        if (value == null) "%02null%03"
        else {
            val joinedElements = value.joinToString(separator = "%2C") { serializer.toRouteString(it) }
            val array = "[$joinedElements]"
            encodeForRoute(array)
        }

}
