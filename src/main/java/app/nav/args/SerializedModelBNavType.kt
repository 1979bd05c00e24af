/*
 * Carries a nullable PaymentDetailsUIModel through a RouteCodec rather than as a Parcelable.
 * Bundles and the SavedStateHandle hold the byte array from serialize, while routes hold the
 * codec's own string form. Each get reverses put by reading the bytes and deserializing them. A
 * missing or null byte array comes back as null.
 */
package app.nav.args

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import app.commonui.models.PaymentDetailsUIModel
import app.navigation.codec.RouteCodec
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class SerializedModelBNavType(private val serializer: RouteCodec<PaymentDetailsUIModel>) :
    DestinationsNavType<PaymentDetailsUIModel?>() {

    private fun serializeBytes(value: PaymentDetailsUIModel): ByteArray = serializer.serialize(value)
    private fun deserializeBytes(bytes: ByteArray): PaymentDetailsUIModel = serializer.deserialize(bytes)

    override fun get(bundle: Bundle, key: String): PaymentDetailsUIModel? {
        return bundle.getByteArray(key)?.let { deserializeBytes(it) }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): PaymentDetailsUIModel? =
        savedStateHandle.get<ByteArray>(key)?.let { deserializeBytes(it) }

    // "\u0002null\u0003" marks a null argument in the route
    override fun parseValue(value: String): PaymentDetailsUIModel? {
        return if (value == "\u0002null\u0003") null else serializer.fromRouteString(value)
    }

    override fun put(bundle: Bundle, key: String, value: PaymentDetailsUIModel?) {
        // A null value stores a null byte array under the key. get(bundle) then reads that back as
        // null without calling deserialize.
        val bytes = value?.let { serializeBytes(it) }
        bundle.putByteArray(key, bytes)
    }

    override fun serializeValue(value: PaymentDetailsUIModel?): String =
        if (value == null) "%02null%03"
        else encodeForRoute(serializer.toRouteString(value))
}
