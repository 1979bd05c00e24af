/*
 * City and offer id that GetOfferDetailsUseCase passes to getOfferDetails, city first.
 */
package offers.usecases

data class GetOfferDetailsUseCaseParams(
    val cityId: Int,
    val offerId: String,
)
