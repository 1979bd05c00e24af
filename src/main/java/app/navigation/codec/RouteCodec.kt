package app.navigation.codec

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream
import util.base64.decodeUrlBase64
import util.base64.encodeUrlBase64
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import java.io.ByteArrayOutputStream

/**
 * Writes a route value as JSON and then as URL-safe Base64, so it fits in a navigation route
 * string. fromRouteString undoes toRouteString.
 */
class RouteCodec<T : Any>(private val serializer: KSerializer<T>) : DestinationsNavTypeSerializer<T> {
    override fun toRouteString(value: T) = serialize(value).encodeUrlBase64()

    override fun fromRouteString(routeStr: String) = deserialize(routeStr.decodeUrlBase64())

    fun deserialize(bytes: ByteArray) = bytes.inputStream().use {
        Json.decodeFromStream(serializer, it)
    }

    /**
     * The value of the use block is the result of toByteArray, so the bytes are taken before the
     * stream is closed.
     */
    fun serialize(value: T) = ByteArrayOutputStream().use {
        Json.encodeToStream(serializer, value, it)
        it.toByteArray()
    }
}
