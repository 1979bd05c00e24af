/*
 * Page, city, offer and date inputs for GetOfferFilmsUseCase.
 */
package app.film.usecase

import java.time.LocalDateTime

data class GetOfferFilmsUseCaseParams(
    val page: Int,
    val cityId: Int,
    val offerId: String,
    val date: LocalDateTime
)
