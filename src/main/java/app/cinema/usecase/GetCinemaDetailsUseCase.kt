/*
 * Looks up one cinema by taking the id out of its params object and passing it to the repository.
 */
package app.cinema.usecase

import app.cinema3.CinemaRepository

class GetCinemaDetailsUseCase(
    private val repository: CinemaRepository,
) {
    fun execute(params: GetCinemaDetailsUseCaseParams) =
        repository.getCinema(id = params.cinemaId)
}
