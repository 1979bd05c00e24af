/*
 * Carries a nullable InitializeOrderUIModel as a navigation argument. put and both get overloads
 * store it as RouteCodec bytes, so a key with no bytes reads back as null. serializeValue and
 * parseValue use the codec's route string instead.
 */
package app.nav.args

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import app.commonui.models.InitializeOrderUIModel
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import app.navigation.codec.RouteCodec

internal class InitializeOrderUIModelNavType(
    private val serializer: RouteCodec<InitializeOrderUIModel>,
) : DestinationsNavType<InitializeOrderUIModel?>() {

    private fun fromBytes(bytes: ByteArray): InitializeOrderUIModel {
        return serializer.deserialize(bytes)
    }

    private fun toBytes(value: InitializeOrderUIModel): ByteArray {
        return serializer.serialize(value)
    }

    override fun get(bundle: Bundle, key: String): InitializeOrderUIModel? {
        return bundle.getByteArray(key)?.let { fromBytes(it) }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): InitializeOrderUIModel? =
        savedStateHandle.get<ByteArray>(key)?.let { fromBytes(it) }

    override fun parseValue(value: String): InitializeOrderUIModel? {
        // The null marker is matched first so the codec never has to parse it.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            serializer.fromRouteString(value)
        }
    }

    override fun put(bundle: Bundle, key: String, value: InitializeOrderUIModel?) {
        bundle.putByteArray(key, value?.let(::toBytes))
    }

    override fun serializeValue(value: InitializeOrderUIModel?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            // Codec output goes through encodeForRoute so the characters it contains cannot break
            // the route. The null branch above is already written in percent-encoded form.
            encodeForRoute(serializer.toRouteString(value))
        }
    }
}
