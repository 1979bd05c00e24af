/*
 * Inputs for GetFilmCinemasUseCase; every field is sent to submitBooking, and the six nullable
 * offer, card and student fields may be null.
 */
package app.film.usecase

import java.time.LocalDateTime

data class GetFilmCinemasUseCaseParams constructor(
    val id: Int,
    val cityId: Int,
    val cinemasIds: List<Int>,
    val showMore: Boolean,
    val date: LocalDateTime,
    val filterCinemaIds: List<Int>,
    val filterExperienceIds: List<Int>,
    val offerId: String?,
    val binCode: String?,
    val last4Digits: String?,
    val cardExpiryMonth: String?,
    val cardExpiryYear: String?,
    val unipalStudentId: String?
)
