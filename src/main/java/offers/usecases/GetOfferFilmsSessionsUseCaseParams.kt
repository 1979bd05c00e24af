/*
 * City and offer id that GetOfferFilmsSessionsUseCase hands to getOfferItems, city first.
 */
package offers.usecases

data class GetOfferFilmsSessionsUseCaseParams(
    val cityId: Int,
    val offerId: String,
)
