/*
 * Carries a nullable Double argument through Serializable storage. put and get(bundle) box the
 * value through putSerializable and getSerializable, and route strings pass through the injected
 * Serializable serializer. A null is written as a fixed marker in routes and as a null entry in
 * bundles.
 */
package app.nav.args

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class DoubleNavType(private val stringSerializer: DestinationsNavTypeSerializer<Serializable>) :
    DestinationsNavType<Double?>() {

    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): Double? {
        // A missing key makes getSerializable return null, so the nullable cast gives null instead
        // of throwing.
        return bundle.getSerializable(key) as Double?
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): Double? =
        savedStateHandle.get<Double>(key)

    // "\u0002null\u0003" marks a null argument in the route
    override fun parseValue(value: String): Double? {
        return if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as Double
    }

    override fun put(bundle: Bundle, key: String, value: Double?) {
        bundle.putSerializable(key, value)
    }

    override fun serializeValue(value: Double?): String =
        if (value == null) "%02null%03"
        else encodeForRoute(stringSerializer.toRouteString(value))

}
