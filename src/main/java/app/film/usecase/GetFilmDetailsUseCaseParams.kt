/*
 * Bundles a film id and city id with optional offer, card and student fields into one immutable
 * value.
 */
package app.film.usecase

data class GetFilmShowtimesUseCaseParams(
    val filmId: Int,
    val cityId: Int,
    val offerId: String?,
    val binCode: String?,
    val last4Digits: String?,
    val cardExpiryMonth: String?,
    val cardExpiryYear: String?,
    val unipalStudentId: String?
)
