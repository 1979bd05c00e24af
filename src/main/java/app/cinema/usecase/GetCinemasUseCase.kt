/*
 * Lists a city's cinemas through the repository, and invoke lets callers call the instance
 * directly in place of execute.
 */
package app.cinema.usecase

import app.cinema3.CinemaRepository

class GetCinemasUseCase(
    private val repository: CinemaRepository,
) {
    fun execute(params: GetCinemasUseCaseParams) =
        repository.getCinemasByCity(cityId = params.cityId)

    operator fun invoke(params: GetCinemasUseCaseParams) = execute(params)
}
