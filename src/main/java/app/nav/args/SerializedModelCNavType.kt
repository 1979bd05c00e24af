/*
 * Carries a nullable TopUpUIModel argument through a RouteCodec. put stores the codec's byte form
 * in the Bundle, and both get overloads read a ByteArray back and deserialize it. serializeValue
 * and parseValue use the codec's route-string form, with a marker standing for null.
 */
package app.nav.args

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import app.navigation.codec.RouteCodec
import models2.TopUpUIModel
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class SerializedModelCNavType(private val serializer: RouteCodec<TopUpUIModel>) :
    DestinationsNavType<TopUpUIModel?>() {

    private fun serializeBytes(value: TopUpUIModel): ByteArray = serializer.serialize(value)
    private fun deserializeBytes(bytes: ByteArray): TopUpUIModel = serializer.deserialize(bytes)

    override fun get(bundle: Bundle, key: String): TopUpUIModel? {
        return bundle.getByteArray(key)?.let { deserializeBytes(it) }
    }

    /**
     * The entry is read as a ByteArray, so this overload only works when the handle holds the byte
     * form that put writes. A missing key gives null.
     */
    override fun get(savedStateHandle: SavedStateHandle, key: String): TopUpUIModel? =
        savedStateHandle.get<ByteArray>(key)?.let { deserializeBytes(it) }

    // "\u0002null\u0003" marks a null argument in the route
    override fun parseValue(value: String): TopUpUIModel? {
        return if (value == "\u0002null\u0003") null else serializer.fromRouteString(value)
    }

    override fun put(bundle: Bundle, key: String, value: TopUpUIModel?) {
        val bytes = value?.let { serializeBytes(it) }
        bundle.putByteArray(key, bytes)
    }

    override fun serializeValue(value: TopUpUIModel?): String =
        if (value == null) "%02null%03"
        else encodeForRoute(serializer.toRouteString(value))
}
