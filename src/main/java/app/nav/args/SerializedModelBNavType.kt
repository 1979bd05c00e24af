package app.nav.args

import android.os.Bundle
import app.commonui.models.PaymentDetailsUIModel
import app.navigation.codec.RouteCodec

class SerializedModelBNavType(private val serializer: RouteCodec<PaymentDetailsUIModel>) :
    dv.a<PaymentDetailsUIModel?>() {

    private fun serializeBytes(value: PaymentDetailsUIModel): ByteArray = serializer.serialize(value)
    private fun deserializeBytes(bytes: ByteArray): PaymentDetailsUIModel = serializer.deserialize(bytes)

    override fun a(bundle: Bundle, key: String): PaymentDetailsUIModel? {
        // A missing key and a stored null both read back as null, so a caller cannot tell them
        // apart.
        return bundle.getByteArray(key)?.let { deserializeBytes(it) }
    }

    // "\u0002null\u0003" marks a null argument in the route
    override fun f(value: String): PaymentDetailsUIModel? {
        // Route strings decode with the codec's b. Bundle values use the byte form instead.
        return if (value == "\u0002null\u0003") null else serializer.b(value)
    }

    override fun h(bundle: Bundle, key: String, value: PaymentDetailsUIModel?) {
        // A null value stores a null byte array, which a turns back into null.
        val bytes = value?.let { serializeBytes(it) }
        bundle.putByteArray(key, bytes)
    }

    fun encodeValue(value: PaymentDetailsUIModel?): String =
        if (value == null) "%02null%03"
        else jv.e_2.b(serializer.a(value))
}
