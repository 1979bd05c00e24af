/*
 * Holds the single id that FilmRemindMeUseCase passes to getOfferDetails.
 */
package app.film.usecase

data class FilmRemindMeUseCaseParams(val id: Int)
