/*
 * Only cityId is required; filmId and date default to null when omitted.
 */
package offers.usecases

import java.time.LocalDateTime

data class GetOffersListUseCaseParams(
    val cityId: Int,
    val filmId: Int? = null,
    val date: LocalDateTime? = null,
)
