/*
 * Provides one shared DoubleNavType backed by the default Serializable route serializer.
 */
package app.nav.args

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

object DoubleNavTypes {

    val instance: DoubleNavType =
        DoubleNavType(DefaultSerializableNavTypeSerializer())

}
