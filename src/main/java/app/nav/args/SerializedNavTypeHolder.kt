package app.nav.args

/**
 * Top-level val, so one instance is created and shared by every reference.
 */
val serializedNavType = SerializedNavType(iv.a())
