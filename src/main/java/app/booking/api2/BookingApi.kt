package app.booking.api2

import appstate.SessionDate
import app.film.CinemaList
import app.film.DayPeriod
import app.film.Film
import app.film.FilmCinema
import app.film.FilmDetails
import app.film.FilmExperience
import app.film.FilmStatus
import app.film.FinderSearchItemData
import app.film.SearchableType
import app.pagination.Page
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

/**
 * Every call returns a Flow of Resource, so results arrive by collecting the flow.
 */
interface BookingApi {

    /**
     * page picks which Page is returned; forceReload is nullable, so callers may leave it unset.
     */
    fun getFilms(page: Int, type: FilmStatus, cityId: Int?, cinemas: List<Int>, experiences: List<Int>, forceReload: Boolean?): Flow<Resource<Page<Film>>>

    fun getFilmDetails(id: Int, cityId: Int, offerId: String, binCode: String, last4Digits: String, cardExpiryMonth: String, cardExpiryYear: String, unipalStudentId: String): Flow<Resource<FilmDetails>>

    fun getCinemaList(cinemaId: Int, cityId: Int, experienceIds: List<Int>, isGuest: Boolean, date: LocalDateTime, selectedFreebies: List<Int>, textFreebies: List<Int>, firstName: String, lastName: String, email: String, password: String, passwordConfirmation: String, orderComments: String): Flow<Resource<CinemaList>>

    fun clearRecentSearches(): Flow<Resource<Unit>>

    fun getSessionDates(): Flow<Resource<List<SessionDate>>>

    /**
     * The finder calls share one filter set: city, date, day period, and cinema, film and
     * experience IDs. Count and list results are nullable.
     */
    fun getFinderResultCount(cityId: Int, date: LocalDateTime, dayPeriod: DayPeriod, cinemaIds: List<Int>, filmIds: List<Int>, experienceIds: List<Int>): Flow<Resource<Int?>>

    fun getFinderFilms(cityId: Int, date: LocalDateTime, dayPeriod: DayPeriod, cinemaIds: List<Int>, filmIds: List<Int>, experienceIds: List<Int>): Flow<Resource<List<Film>?>>

    fun getFinderCinemas(cityId: Int, date: LocalDateTime, dayPeriod: DayPeriod, cinemaIds: List<Int>, filmIds: List<Int>, experienceIds: List<Int>): Flow<Resource<List<FilmCinema>?>>

    fun getFinderExperiences(cityId: Int, date: LocalDateTime, dayPeriod: DayPeriod, cinemaIds: List<Int>, filmIds: List<Int>, experienceIds: List<Int>): Flow<Resource<List<FilmExperience>?>>

    fun addRecentSearch(searchableId: Int, searchableType: SearchableType): Flow<Resource<Unit>>

    /**
     * Takes the same filters as the other finder calls, plus a name to search by.
     */
    fun searchFinder(name: String, cityId: Int, date: LocalDateTime, dayPeriod: DayPeriod, cinemaIds: List<Int>, filmIds: List<Int>, experienceIds: List<Int>): Flow<Resource<List<FinderSearchItemData>?>>

    fun getFinderSearchItems(cityId: Int, date: LocalDateTime, dayPeriod: DayPeriod, cinemaIds: List<Int>, filmIds: List<Int>, experienceIds: List<Int>): Flow<Resource<List<FinderSearchItemData>?>>

    fun searchFilms(page: Int, cityId: Int, name: String, date: LocalDateTime): Flow<Resource<Page<Film>>>

    fun addFavouriteFilm(id: Int): Flow<Resource<Unit>>

    fun removeFavouriteFilm(id: Int): Flow<Resource<Unit>>

    fun getFilmExperiences(filmId: Int, cityId: Int, date: LocalDateTime, experienceIds: List<Int>): Flow<Resource<List<FilmExperience>>>

    fun getFilmCinemas(filmId: Int, cityId: Int, date: LocalDateTime, experienceIds: List<Int>): Flow<Resource<List<FilmCinema>>>

    fun getCityFilms(cityId: Int): Flow<Resource<List<Film>>>

    /**
     * Paged form of getFinderFilms, returning a Page of films with the same filters.
     */
    fun getFinderFilmsPage(page: Int, cityId: Int, date: LocalDateTime, dayPeriod: DayPeriod, cinemaIds: List<Int>, filmIds: List<Int>, experienceIds: List<Int>): Flow<Resource<Page<Film>>>

    /**
     * Unlike the other finder calls, this one takes no cinemaIds.
     */
    fun getFinderCinemaList(page: Int, cityId: Int, date: LocalDateTime, dayPeriod: DayPeriod, filmIds: List<Int>, experienceIds: List<Int>): Flow<Resource<CinemaList>>
}
