package app.nav.args

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable
import java.time.LocalDateTime

/**
 * Carries a LocalDateTime as a Serializable in a Bundle and as its serialized text in a route.
 */
class SerializedNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Serializable>,
) : DestinationsNavType<LocalDateTime?>() {

    /**
     * A missing key gives null. A stored value of another type makes the cast throw.
     */
    override fun get(bundle: Bundle, key: String): LocalDateTime? =
        bundle.getSerializable(key) as LocalDateTime?

    override fun get(savedStateHandle: SavedStateHandle, key: String): LocalDateTime? =
        savedStateHandle.get<LocalDateTime>(key)

    /**
     * Null travels as a marker text. Any other text must deserialize to a LocalDateTime, or the
     * cast throws.
     */
    override fun parseValue(value: String): LocalDateTime? =
        if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as LocalDateTime

    override fun put(bundle: Bundle, key: String, value: LocalDateTime?) {
        // A null value is stored as is and read back as null by get.
        bundle.putSerializable(key, value)
    }

    /**
     * A non-null value is serialized to text, then passed through encodeForRoute.
     */
    override fun serializeValue(value: LocalDateTime?): String =
        if (value == null) "%02null%03" else encodeForRoute(stringSerializer.toRouteString(value))
}
