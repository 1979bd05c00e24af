/*
 * Declares the booking backend calls the app uses, from film listings and card checks to finder
 * searches and session lookups. Every method returns a Flow of Resource, so callers collect it and
 * read the wrapped value. Three calls wrap a Page for paging, and four wrap only Unit, so they
 * report an outcome without returning data.
 */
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

interface BookingApi {

    /**
     * All four filters and forceReload are nullable here, unlike the finder calls below, which
     * take non-null lists.
     */
    fun fetchListing(page: Int, type: FilmStatus?, cityId: Int?, cinemas: List<Int>?, experiences: List<Int>?, forceReload: Boolean?): Flow<Resource<Page<Film>>>

    /**
     * offerId, the four card fields and unipalStudentId are all nullable. submitBooking takes the
     * same six nullable arguments in the same order.
     */
    fun verifyStudentCard(filmId: Int, cityId: Int, offerId: String?, binCode: String?, last4Digits: String?, cardExpiryMonth: String?, cardExpiryYear: String?, unipalStudentId: String?): Flow<Resource<FilmDetails>>

    /**
     * Takes a cinemaId list separately from filterCinemaIds, plus showMore, and returns a
     * CinemaList, the same type that getBookingSummary yields.
     */
    fun submitBooking(filmId: Int, cityId: Int, cinemaId: List<Int>, showMore: Boolean, filterDate: LocalDateTime, filterCinemaIds: List<Int>, filterExperienceIds: List<Int>, offerId: String?, binCode: String?, last4Digits: String?, cardExpiryMonth: String?, cardExpiryYear: String?, unipalStudentId: String?): Flow<Resource<CinemaList>>

    fun getConfig(): Flow<Resource<Unit>>

    fun getLocations(): Flow<Resource<List<SessionDate>>>

    /**
     * The finder calls share one filter set: city, date, day period, and cinema, film and
     * experience IDs. Results are non-null.
     */
    fun countAvailability(cityId: Int, filterDate: LocalDateTime, timeDuration: DayPeriod, filterFilmIds: List<Int>, cinemaIds: List<Int>, experienceIds: List<Int>): Flow<Resource<Int>>

    fun findCities(cityId: Int, date: LocalDateTime, timeDuration: DayPeriod, filmIds: List<Int>, cinemasIds: List<Int>, experienceIds: List<Int>): Flow<Resource<List<Film>>>

    fun findShowtimes(cityId: Int, date: LocalDateTime, timeDuration: DayPeriod, filmIds: List<Int>, cinemasIds: List<Int>, experienceIds: List<Int>): Flow<Resource<List<FilmCinema>>>

    fun findSessionTimes(cityId: Int, date: LocalDateTime, timeDuration: DayPeriod, filmIds: List<Int>, cinemasIds: List<Int>, experienceIds: List<Int>): Flow<Resource<List<FilmExperience>>>

    fun getSearchableDetails(searchableId: Int, searchableType: SearchableType): Flow<Resource<Unit>>

    /**
     * Adds a search term to the shared finder filter set. findCinemaList returns the same
     * FinderSearchItemData type but takes no term.
     */
    fun searchMovies(term: String, cityId: Int, filterDate: LocalDateTime, timeDuration: DayPeriod, filterFilmIds: List<Int>, cinemaIds: List<Int>, experienceIds: List<Int>): Flow<Resource<List<FinderSearchItemData>>>

    fun findCinemaList(cityId: Int, date: LocalDateTime, timeDuration: DayPeriod, filmIds: List<Int>, cinemaIds: List<Int>, experienceIds: List<Int>): Flow<Resource<List<FinderSearchItemData>>>

    /**
     * Paged like fetchListing, but filtered only by city, name and date, with no day period or ID
     * filters.
     */
    fun findFilmsByName(cityId: Int, page: Int, name: String, date: LocalDateTime): Flow<Resource<Page<Film>>>

    fun getOfferDetails(id: Int): Flow<Resource<Unit>>

    fun getCinemaDetails(cinemaId: Int): Flow<Resource<Unit>>

    /**
     * findSessions and findExperienceSessions mirror each other. Filtering by cinema IDs yields
     * FilmExperience results, while filtering by experience IDs yields FilmCinema results.
     */
    fun findSessions(cityId: Int, filmId: Int, date: LocalDateTime, cinemasIds: List<Int>): Flow<Resource<List<FilmExperience>>>

    fun findExperienceSessions(cityId: Int, filmId: Int, date: LocalDateTime, experienceIds: List<Int>): Flow<Resource<List<FilmCinema>>>

    /**
     * Takes only a city ID, yet returns a list of Film like findCities.
     */
    fun findCityCinemas(cityId: Int): Flow<Resource<List<Film>>>

    /**
     * Paged form of findCities, returning a Page of films with the same filters.
     */
    fun findFilmPage(pageNumber: Int, cityId: Int, date: LocalDateTime, timeDuration: DayPeriod, filmIds: List<Int>, cinemasIds: List<Int>, experienceIds: List<Int>): Flow<Resource<Page<Film>>>

    /**
     * Scoped to one film, so unlike the other finder calls this one takes no filmIds.
     */
    fun getBookingSummary(filmId: Int, cityId: Int, date: LocalDateTime, timeDuration: DayPeriod, cinemasIds: List<Int>, experienceIds: List<Int>): Flow<Resource<CinemaList>>
}
