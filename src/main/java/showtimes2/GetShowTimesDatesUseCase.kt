/*
 * Forwards a session-date query to ShowtimeRepository and hands back its flow of results.
 */
package showtimes2

import app.showtimes.data.ShowtimeRepository
import appstate.SessionDate
import kotlinx.coroutines.flow.Flow
import app.pagination.Resource

class GetShowTimesDatesUseCase(private val repository: ShowtimeRepository) {
    /**
     * Returns the flow from fetchCinemas unchanged, with no mapping.
     */
    fun execute(params: GetShowTimesDatesUseCaseParameters): Flow<Resource<List<SessionDate>>> =
        repository.fetchCinemas(params.cityId, params.cinemaId, params.forceReload)
}
