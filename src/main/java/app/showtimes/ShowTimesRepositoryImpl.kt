package app.showtimes

import app.data.core.AppRequest.NetworkOnlyRequest
import app.dtomap.toMovie
import app.film.Film
import app.pagination.Page
import app.pagination.Resource
import app.showing.PaginationMapper
import app.showing.ShowingMapper
import app.showtimes.data.ShowtimeRepository
import appstate.SessionDate
import kotlinx.coroutines.flow.Flow
import showtime.repository.ShowTimesRepository
import java.time.LocalDateTime

class ShowTimesRepositoryImpl(
    private val remote: ShowTimesRepository
) : ShowtimeRepository {

    /**
     * is3D stays nullable and is passed through to the remote as given.
     */
    override fun getFilmsInSpecificDate(
        cinemaId: Int,
        showId: Int,
        movieId: Int,
        date: LocalDateTime,
        is3D: Boolean?
    ): Flow<Resource<Page<Film>>> {
        // Each film in the page is mapped with toMovie, and PaginationMapper keeps the page
        // structure.
        return NetworkOnlyRequest(
            request = {
                remote.getShowTimesByDate(cinemaId, showId, movieId, date, is3D).toResult()
            },
            fetch = {
                PaginationMapper.toPage(it) { film ->
                    film.toMovie()
                }
            }
        ).call()
    }

    /**
     * Dates are looked up by cityId, not by cinema.
     */
    override fun getShowTimesDates(
        cityId: Int,
        movieId: Int,
        is3D: Boolean?
    ): Flow<Resource<List<SessionDate>>> {
        // Each entry of availableDates becomes one SessionDate, keeping its order.
        return NetworkOnlyRequest(
            request = {
                remote.getShowTimes(cityId, movieId, is3D).toResult()
            },
            fetch = {
                it.availableDates.map(ShowingMapper::toSessionDate)
            }
        ).call()
    }
}
