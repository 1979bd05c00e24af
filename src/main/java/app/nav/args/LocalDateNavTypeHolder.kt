/*
 * Supplies one LocalDate navigation adapter using the library's default Serializable route
 * serializer.
 */
package app.nav.args

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

internal object LocalDateNavTypeHolder {
    val adapter = LocalDateNavType(DefaultSerializableNavTypeSerializer())
}
