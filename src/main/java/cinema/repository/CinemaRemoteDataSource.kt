package cinema.repository

import app.cinema.response.GetCinemaDetailsResponse
import app.cinema.response.GetCinemasResponse
import app.response.ApiResponse

/**
 * Defines a remote data source for cinemas.
 */
interface CinemaRemoteDataSource {
    /**
     * Fetches the details of the specified [cinemaId].
     *
     * @param cinemaId The cinema id.
     *
     * @return The [ApiResponse] object containing the [GetCinemaDetailsResponse] object.
     */
    suspend fun getCinemaDetails(cinemaId: Int): ApiResponse<GetCinemaDetailsResponse>

    /**
     * Fetches the list of cinemas.
     *
     * @return The [ApiResponse] object containing the [GetCinemasResponse] object.
     */
    suspend fun getCinemasByCity(cityId: Int): ApiResponse<GetCinemasResponse>
}
