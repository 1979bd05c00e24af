package app.film.usecase

/**
 * Every field after cityId is nullable, so callers may leave those details out.
 */
data class GetFilmDetailsUseCaseParams(
    val id: Int,
    val cityId: Int,
    val offerId: String?,
    val binCode: String?,
    val last4Digits: String?,
    val cardExpiryMonth: String?,
    val cardExpiryYear: String?,
    val unipalStudentId: String?
)
