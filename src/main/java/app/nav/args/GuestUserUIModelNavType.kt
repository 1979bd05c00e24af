package app.nav.args

import android.os.Bundle
import app.commonui.models.GuestUserUIModel

/**
 * Each value is carried in a Bundle as a byte array and in a route string, with a null sentinel on
 * both sides.
 */
internal class GuestUserUIModelNavType(
    private val serializer: om.a<GuestUserUIModel>,
) : dv.a<GuestUserUIModel>() {

    private fun fromBytes(bytes: ByteArray): GuestUserUIModel {
        return serializer.c(bytes)
    }

    private fun toBytes(value: GuestUserUIModel): ByteArray {
        return serializer.d(value)
    }

    override fun a(bundle: Bundle, key: String): GuestUserUIModel? {
        return bundle.getByteArray(key)?.let { fromBytes(it) }
    }

    /**
     * The sentinel must match the decoded form of what encode emits for null.
     */
    override fun f(value: String): GuestUserUIModel? {
        return if (value == "\u0002null\u0003") {
            null
        } else {
            serializer.b(value)
        }
    }

    override fun h(bundle: Bundle, key: String, value: GuestUserUIModel?) {
        bundle.putByteArray(key, value?.let(::toBytes))
    }

    fun encode(value: GuestUserUIModel?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            jv.e_2.b(serializer.a(value))
        }
    }
}
