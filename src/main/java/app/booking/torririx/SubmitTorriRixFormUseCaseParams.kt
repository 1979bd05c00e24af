/*
 * Holds raw form input for SubmitTorriRixFormUseCase, which trims its text fields; only
 * recaptchaResponse is nullable.
 */
package app.booking.torririx

import java.time.LocalDateTime

data class SubmitTorriRixFormUseCaseParams(

    val customerName: String,
    val email: String,
    val phoneNumber: String,
    val cityId: Int,
    val cinemaId: Int,
    val experienceId: Int,
    val filmName: String,
    val preferredDateTime: LocalDateTime,
    val numberOfGuests: Int,
    val recaptchaResponse: String?
)
