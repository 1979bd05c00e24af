package app.nav.args

/**
 * Single instance shared by route encoding and argument parsing.
 */
internal object LocalDateNavTypeHolder {
    val adapter = LocalDateNavType(iv.a())
}
