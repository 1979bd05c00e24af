/*
 * Loads FinderSearchItemData through BookingApi.findCinemaList when SessionManager has a token.
 * Otherwise it returns a flow that reports success with an empty list.
 */
package app.film.usecase

import app.booking.api2.BookingApi
import app.film.FinderSearchItemData
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import session2.SessionManager

class GetRecentlySearchedUseCase(
    private val filmRepository: BookingApi,
    private val appCommonRepository: SessionManager
) {


    operator fun invoke(params: RecentlySearchedUseCaseParams): Flow<Resource<List<FinderSearchItemData>>> {
        // The token is checked once when invoke runs, not when the flow is collected.
        return if (appCommonRepository.getToken() != null) {
            // params.cinemasIds feeds cinemaIds, and the other filters keep their names.
            filmRepository.findCinemaList(
                cityId = params.cityId,
                date = params.date,
                timeDuration = params.timeDuration,
                experienceIds = params.experienceIds,
                filmIds = params.filmIds,
                cinemaIds = params.cinemasIds
            )
        } else {
            // Without a token there is no history to load
            flow {
                // A single Success with an empty list, then the flow completes.
                emit(Resource.Success(data = emptyList()))
            }
        }
    }


}
