/*
 * Lets a nullable GuestUserUIModel travel as a navigation argument over two paths. Bundles and
 * SavedStateHandle hold it as a byte array made by the RouteCodec's serialize and read back by
 * deserialize. Routes carry the codec's string form instead. Null is kept as a missing byte array
 * in bundles and as a fixed marker string in routes, which parseValue checks before any decoding.
 */
package app.nav.args

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import app.commonui.models.GuestUserUIModel
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import app.navigation.codec.RouteCodec

internal class GuestUserUIModelNavType(
    private val serializer: RouteCodec<GuestUserUIModel>,
) : DestinationsNavType<GuestUserUIModel?>() {

    private fun fromBytes(bytes: ByteArray): GuestUserUIModel {
        return serializer.deserialize(bytes)
    }

    private fun toBytes(value: GuestUserUIModel): ByteArray {
        return serializer.serialize(value)
    }

    override fun get(bundle: Bundle, key: String): GuestUserUIModel? {
        // A missing key, or a null stored by put, yields null without calling the codec.
        return bundle.getByteArray(key)?.let { fromBytes(it) }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): GuestUserUIModel? =
        savedStateHandle.get<ByteArray>(key)?.let { fromBytes(it) }

    override fun parseValue(value: String): GuestUserUIModel? {
        return if (value == "\u0002null\u0003") {
            null
        } else {
            serializer.fromRouteString(value)
        }
    }

    override fun put(bundle: Bundle, key: String, value: GuestUserUIModel?) {
        bundle.putByteArray(key, value?.let(::toBytes))
    }

    override fun serializeValue(value: GuestUserUIModel?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(serializer.toRouteString(value))
        }
    }
}
