/*
 * Adapts a remote showtimes source to the app's ShowtimeRepository, exposing each lookup as a Flow
 * of Resource built by a NetworkOnlyRequest. Both methods follow one path: remoteFetch calls the
 * remote and wraps its outcome with toResult, sourceToOutputMapper turns the payload into app
 * models, and call() produces the Flow that callers collect.
 */
package app.showtimes

import app.data.core.AppRequest.NetworkOnlyRequest
import app.dtomap.toMovie
import app.film.Film
import app.pagination.Page
import app.pagination.Resource
import app.mapping.PageMapper
import app.showing.ShowingMapper
import app.showtimes.data.ShowtimeRepository
import appstate.SessionDate
import kotlinx.coroutines.flow.Flow
import showtime.repository.ShowTimesRepository
import java.time.LocalDateTime

class ShowTimesRepositoryImpl(
    private val remote: ShowTimesRepository
) : ShowtimeRepository {

    override fun fetchShowtimes(
        cinemaId: Int,
        showId: Int,
        movieId: Int,
        date: LocalDateTime,
        is3D: Boolean?
    ): Flow<Resource<Page<Film>>> {
        // Each film in the page is mapped with toMovie, and PageMapper keeps the page
        // structure.
        return NetworkOnlyRequest(
            remoteFetch = {
                remote.getShowTimesByDate(cinemaId, showId, movieId, date, is3D).toResult()
            },
            sourceToOutputMapper = {
                PageMapper.toPage(it) { film ->
                    film.toMovie()
                }
            }
        ).call()
    }

    override fun fetchCinemas(
        cityId: Int,
        movieId: Int,
        is3D: Boolean?
    ): Flow<Resource<List<SessionDate>>> {
        // Only availableDates is read from the response, each entry converted by
        // ShowingMapper.toSessionDate in the same order.
        return NetworkOnlyRequest(
            remoteFetch = {
                remote.getShowTimes(cityId, movieId, is3D).toResult()
            },
            sourceToOutputMapper = {
                it.availableDates.map(ShowingMapper::toSessionDate)
            }
        ).call()
    }
}
