/*
 * Bundles the film, city and session date-time that CheckFilmOfferUseCase forwards to isEligible.
 */
package offers.usecases

import java.time.LocalDateTime

data class CheckFilmOfferUseCaseParams(
    val filmId: Int,
    val cityId: Int,
    val sessionDate: LocalDateTime
)
