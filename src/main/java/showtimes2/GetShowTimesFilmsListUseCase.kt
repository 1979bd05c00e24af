/*
 * Fetches one page of films for a city, cinema and date through ShowtimeRepository.
 */
package showtimes2

import app.showtimes.data.ShowtimeRepository
import app.film.Film
import kotlinx.coroutines.flow.Flow
import app.pagination.Page
import app.pagination.Resource

class GetShowTimesFilmsListUseCase(private val repository: ShowtimeRepository) {
    /**
     * page, cityId and cinemaId are all Int, so swapping any two of these arguments would still
     * compile.
     */
    fun execute(params: GetShowTimesFilmsListUseCaseParams): Flow<Resource<Page<Film>>> =
        repository.fetchShowtimes(
            params.page,
            params.cityId,
            params.cinemaId,
            params.date,
            params.forceReload
        )
}
