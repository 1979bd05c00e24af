/*
 * Carries the single cinema id that GetCinemaDetailsUseCase passes to the repository.
 */
package app.cinema.usecase

data class GetCinemaDetailsUseCaseParams(
    val cinemaId: Int,
)
