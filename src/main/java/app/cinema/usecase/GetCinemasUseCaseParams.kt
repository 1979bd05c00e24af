/*
 * Carries the single city id that GetCinemasUseCase passes to the repository.
 */
package app.cinema.usecase

data class GetCinemasUseCaseParams(
    val cityId: Int,
)
