/*
 * Passes a nullable LocalDate as a navigation argument. It is kept as a Java Serializable in
 * bundles and SavedStateHandle, and route strings are delegated to the injected serializer.
 */
package app.nav.args

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable
import java.time.LocalDate
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

internal class LocalDateNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Serializable>,
) : DestinationsNavType<LocalDate?>() {

    override fun get(bundle: Bundle, key: String): LocalDate? {
        val result = bundle.getSerializable(key)
        // The cast holds only if the key stores a LocalDate or nothing; any other Serializable
        // type throws ClassCastException.
        return result as LocalDate?
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): LocalDate? =
        savedStateHandle.get<LocalDate>(key)

    override fun parseValue(value: String): LocalDate? {
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // The serializer's result is cast with no null check, so it must rebuild a LocalDate.
            stringSerializer.fromRouteString(value) as LocalDate
        }
    }

    override fun put(bundle: Bundle, key: String, date: LocalDate?) {
        bundle.putSerializable(key, date)
    }

    override fun serializeValue(date: LocalDate?): String {
        return if (date == null) {
            "%02null%03"
        } else {
            encodeForRoute(stringSerializer.toRouteString(date))
        }
    }
}
