/*
 * Carries only the city id that GetOrderOtherFilmsUseCase passes to findCityCinemas.
 */
package app.film.usecase

data class GetOrderOtherFilmsParams constructor(val cityId: Int)
