/*
 * Forwards each remote cinema request to CinemaApi and returns its ApiResponse unchanged, with no
 * mapping or caching of its own.
 */
package cinema.repository

import app.cinema.CinemaApi
import app.cinema.response.GetCinemaDetailsResponse
import app.cinema.response.GetCinemasResponse
import app.response.ApiResponse

/**
 * Implementation of [CinemaRemoteDataSource].
 */
class CinemaRemoteDataSourceImpl(
    private val cinemaService: CinemaApi,
) : CinemaRemoteDataSource {
    override suspend fun getCinemaDetails(cinemaId: Int): ApiResponse<GetCinemaDetailsResponse> {
        return cinemaService.getCinema(cinemaId)
    }

    /**
     * The city id goes straight to CinemaApi.getCinemas.
     */
    override suspend fun getCinemasByCity(cityId: Int): ApiResponse<GetCinemasResponse> {
        return cinemaService.getCinemas(cityId)
    }
}
