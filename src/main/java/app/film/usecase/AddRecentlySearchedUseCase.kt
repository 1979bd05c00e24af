/*
 * Picks, by whether SessionManager holds a token, between a BookingApi flow and a fixed one-item
 * success flow.
 */
package app.film.usecase

import app.booking.api2.BookingApi
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import session2.SessionManager

class AddRecentlySearchedUseCase(
    private val filmRepository: BookingApi,
    private val appCommonRepository: SessionManager
) {


    operator fun invoke(params: AddRecentlySearchedUseCaseParams): Flow<Resource<Unit>> {
        // The token is read once when invoke runs, not again when the returned flow is collected.
        return if (appCommonRepository.getToken() != null) {

            filmRepository
                .getSearchableDetails(params.searchableId, params.searchableType)
        } else {
            // Without a token the repository is not called
            flow {
                // A single Success with Unit, then the flow completes.
                emit(Resource.Success(data = Unit))
            }
        }
    }


}
