package app.nav.args

import android.os.Bundle
import java.io.Serializable

class DoubleNavType(private val stringSerializer: dv.b_2<Serializable>) :
    dv.a<Double?>() {

    @Suppress("DEPRECATION")
    override fun a(bundle: Bundle, key: String): Double? {
        // A missing key or a stored null gives null. The cast throws on any other Serializable.
        return bundle.getSerializable(key) as Double?
    }

    // "\u0002null\u0003" marks a null argument in the route
    override fun f(value: String): Double? {
        return if (value == "\u0002null\u0003") null else stringSerializer.b(value) as Double
    }

    override fun h(bundle: Bundle, key: String, value: Double?) {
        bundle.putSerializable(key, value)
    }

    /**
     * "%02null%03" percent-decodes to the null marker f checks for, so null round-trips.
     */
    fun encodeValue(value: Double?): String =
        if (value == null) "%02null%03"
        else jv.e_2.b(stringSerializer.a(value))

}
