/*
 * Shared SerializedNavType instance using the library's default Serializable serializer.
 */
package app.nav.args

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

val serializedNavType = SerializedNavType(DefaultSerializableNavTypeSerializer())
