/*
 * Carries a nullable OrderUiModel argument through a RouteCodec. Bundles and the SavedStateHandle
 * hold bytes from serialize, and both get overloads turn them back with deserialize. Routes carry
 * the codec's string form, escaped by encodeForRoute, with a marker standing for null.
 */
package app.nav.args

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import app.commonui.models.OrderUiModel
import app.navigation.codec.RouteCodec
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class SerializedModelNavType(private val serializer: RouteCodec<OrderUiModel>) :
    DestinationsNavType<OrderUiModel?>() {

    private fun serializeBytes(value: OrderUiModel): ByteArray = serializer.serialize(value)
    private fun deserializeBytes(bytes: ByteArray): OrderUiModel = serializer.deserialize(bytes)

    override fun get(bundle: Bundle, key: String): OrderUiModel? {
        return bundle.getByteArray(key)?.let { deserializeBytes(it) }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): OrderUiModel? =
        savedStateHandle.get<ByteArray>(key)?.let { deserializeBytes(it) }

    // "\u0002null\u0003" marks a null argument in the route
    override fun parseValue(value: String): OrderUiModel? {
        return if (value == "\u0002null\u0003") null else serializer.fromRouteString(value)
    }

    override fun put(bundle: Bundle, key: String, value: OrderUiModel?) {
        val bytes = value?.let { serializeBytes(it) }
        bundle.putByteArray(key, bytes)
    }

    /**
     * The codec's route string is escaped here, and parseValue hands the string it receives to
     * fromRouteString without unescaping it itself.
     */
    override fun serializeValue(value: OrderUiModel?): String =
        if (value == null) "%02null%03"
        else encodeForRoute(serializer.toRouteString(value))
}
