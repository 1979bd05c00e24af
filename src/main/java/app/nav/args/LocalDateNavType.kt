package app.nav.args

import android.os.Bundle
import java.io.Serializable
import java.time.LocalDate

internal class LocalDateNavType(
    private val stringSerializer: dv.b_2<Serializable>,
) : dv.a<LocalDate>() {

    /**
     * A value of another type under this key fails the cast.
     */
    override fun a(bundle: Bundle, key: String): LocalDate? {
        val result = bundle.getSerializable(key)
        return result as LocalDate?
    }

    override fun f(value: String): LocalDate? {
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // A non-null cast, so a parse result that is null or not a LocalDate throws.
            stringSerializer.b(value) as LocalDate
        }
    }

    override fun h(bundle: Bundle, key: String, date: LocalDate?) {
        bundle.putSerializable(key, date)
    }

    fun encode(date: LocalDate?): String {
        return if (date == null) {
            "%02null%03"
        } else {
            jv.e_2.b(stringSerializer.a(date))
        }
    }
}
