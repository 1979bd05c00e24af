/*
 * Serializable body that opens an order for a session, with an optional offer id and optional card
 * and unipal fields; clientDate uses LocalDateTimeSerializer because kotlinx has no built-in
 * serializer for java.time types.
 */
package app.booking.requests

import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.LocalDateTimeSerializer

/**
 * The serial name, not the Kotlin package, names this type in its serial descriptor.
 */
@Serializable
@SerialName("com.selmeto.data.booking.requests_bodies.InitializeOrderRequestBody")
data class InitializeOrderRequestBody(
    val sessionId: Int,
    val offerId: String?,
    @Serializable(LocalDateTimeSerializer::class)
    val clientDate: LocalDateTime,
    val bin: String?,
    val last4: String?,
    val expiryMonth: String?,
    val expiryYear: String?,
    val unipalPhoneNumber: String?,
    val unipalCode: String?,
    val unipalStudentId: String?,
    val unipalSessionId: String?
) {
    companion object
}
