package app.torririx2

import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import serializers.LocalDateTimeSerializer

/**
 * Body of a private booking request (POST v1/private-bookings).
 */
@Serializable
data class TorriRixRequest(
    val customerName: String,
    val email: String,
    val phoneNumber: String,
    val cityId: Int,
    val cinemaId: Int,
    val experienceId: Int,
    val filmName: String,
    @Serializable(with = LocalDateTimeSerializer::class)
    val preferredDateTime: LocalDateTime,
    val numberOfGuests: Int,
    val recaptchaResponse: String?,
)
