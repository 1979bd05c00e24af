/*
 * Carries the city and cinema ids for the cinema experiences lookup.
 */
package usecase

data class GetCinemaExperiencesUseCaseParams(
    val cityId: Int,
    val cinemaId: Int
)
