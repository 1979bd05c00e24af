package app.nav.args

import android.os.Bundle
import android.os.Parcelable
import contactus5.ContactUsPreFilledFields

/**
 * Route strings decode through stringSerializer. The Bundle path stores the value as a Parcelable
 * directly.
 */
class ContactUsPreFilledFieldsNavType(private val stringSerializer: dv.b_2<Parcelable>) :
    dv.a<ContactUsPreFilledFields?>() {

    @Suppress("DEPRECATION")
    override fun a(bundle: Bundle, key: String): ContactUsPreFilledFields? {
        return bundle.getParcelable(key)
    }

    // "\u0002null\u0003" marks a null argument in the route
    override fun f(value: String): ContactUsPreFilledFields? {
        return if (value == "\u0002null\u0003") null else stringSerializer.b(value) as ContactUsPreFilledFields
    }

    override fun h(bundle: Bundle, key: String, value: ContactUsPreFilledFields?) {
        bundle.putParcelable(key, value)
    }

    /**
     * "%02null%03" is the percent-encoded form of the marker f tests for, so a null value decodes
     * back to null.
     */
    fun encodeValue(value: ContactUsPreFilledFields?): String =
        if (value == null) "%02null%03"
        else jv.e_2.b(stringSerializer.a(value))

}
