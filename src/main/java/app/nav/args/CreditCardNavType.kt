package app.nav.args

import android.os.Bundle
import android.os.Parcelable
import app.commonui.models.CreditCardUiModel

class CreditCardNavType(private val stringSerializer: dv.b_2<Parcelable>) :
    dv.a<CreditCardUiModel?>() {

    @Suppress("DEPRECATION")
    override fun a(bundle: Bundle, key: String): CreditCardUiModel? {
        return bundle.getParcelable(key)
    }

    // "\u0002null\u0003" marks a null argument in the route
    override fun f(value: String): CreditCardUiModel? {
        // Any string other than the null marker goes to the serializer. The cast throws if it
        // yields another type.
        return if (value == "\u0002null\u0003") null else stringSerializer.b(value) as CreditCardUiModel
    }

    override fun h(bundle: Bundle, key: String, value: CreditCardUiModel?) {
        bundle.putParcelable(key, value)
    }

    /**
     * "%02null%03" percent-decodes to the null marker that f tests for.
     */
    fun encodeValue(value: CreditCardUiModel?): String =
        if (value == null) "%02null%03"
        else jv.e_2.b(stringSerializer.a(value))

}
