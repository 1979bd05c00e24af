package app.nav.args

import android.os.Bundle
import app.commonui.models.InitializeOrderUIModel

/**
 * Stores the model in a Bundle as bytes and in route strings as text. Null has its own sentinel in
 * both forms.
 */
internal class InitializeOrderUIModelNavType(
    private val serializer: om.a<InitializeOrderUIModel>,
) : dv.a<InitializeOrderUIModel>() {

    private fun fromBytes(bytes: ByteArray): InitializeOrderUIModel {
        return serializer.c(bytes)
    }

    private fun toBytes(value: InitializeOrderUIModel): ByteArray {
        return serializer.d(value)
    }

    override fun a(bundle: Bundle, key: String): InitializeOrderUIModel? {
        return bundle.getByteArray(key)?.let { fromBytes(it) }
    }

    override fun f(value: String): InitializeOrderUIModel? {
        return if (value == "\u0002null\u0003") {
            null
        } else {
            serializer.b(value)
        }
    }

    /**
     * A null value stores a null array, and reading it back gives null.
     */
    override fun h(bundle: Bundle, key: String, value: InitializeOrderUIModel?) {
        bundle.putByteArray(key, value?.let(::toBytes))
    }

    fun encode(value: InitializeOrderUIModel?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            jv.e_2.b(serializer.a(value))
        }
    }
}
