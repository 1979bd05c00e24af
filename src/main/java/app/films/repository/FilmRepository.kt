/*
 * Defines the suspend operations that reach the film server. They cover film details with card
 * discount data, finder dates, and session and film searches filtered by date, time range,
 * cinemas, experiences and tags. They also cover paged film lists, recording recent searches and a
 * few single-id actions. Every method returns an ApiResponse. FilmRepositoryImpl backs each one
 * with a single FilmApi call.
 */
package app.films.repository

import app.entities.PaginationResponseEntity
import app.film.FilmStatus
import app.response.ApiResponse
import film.entities.FilmCinemasListEntity
import film.entities.FilmDetailsEntity
import film.entities.FilmEntity
import film.entities.FinderCinemas
import film.entities.FinderExperiences
import film.entities.FinderFilmsEntity
import film.entities.FinderSearchTypeEntity
import film.entities.FinderTotalResultCountEntity
import film.entities.TimeDurationEntity
import film.responses.FilmCinemasExperiencesResponse
import film.responses.FinderSearchResponse
import muvi.showtimes.GetShowTimesDatesResponse
import java.time.LocalDateTime

interface FilmRepository {

    /**
     * FilmRepositoryImpl answers this with FilmApi.clearRecentSearches and passes the response
     * through.
     */
    suspend fun syncFilms(): ApiResponse<Unit>

    /**
     * The card and student fields are all nullable; they are forwarded to FilmApi.getFilm
     * alongside the film and city ids, and film details come back.
     */
    suspend fun validateCardDiscount(
        id: Int,
        cityId: Int,
        offerId: String?,
        binCode: String?,
        last4Digits: String?,
        cardExpiryMonth: String?,
        cardExpiryYear: String?,
        unipalStudentId: String?,
    ): ApiResponse<FilmDetailsEntity>

    /**
     * Backed by FilmApi.getFilmFinderDates, so the result type is the show-time dates response.
     */
    suspend fun getAppConfig(): ApiResponse<GetShowTimesDatesResponse>

    /**
     * The finder methods take a LocalDateTime, which the implementation pins to UTC, and filter
     * lists, which it sends as null when they are empty.
     */
    suspend fun getSessionsByFilm(
        filmId: Int,
        date: LocalDateTime,
        timeDuration: TimeDurationEntity,
        cinemaIds: List<Int>,
        experienceIds: List<Int>,
        tagIds: List<Int>,
    ): ApiResponse<FinderSearchResponse>

    suspend fun getSessionsByCode(
        code: String,
        cityId: Int,
        date: LocalDateTime,
        timeDuration: TimeDurationEntity,
        cinemaIds: List<Int>,
        experienceIds: List<Int>,
        tagIds: List<Int>,
    ): ApiResponse<FinderSearchResponse>

    suspend fun getSessionsByCinema(
        cinemaId: Int,
        date: LocalDateTime,
        timeDuration: TimeDurationEntity,
        cinemaIds: List<Int>,
        experienceIds: List<Int>,
        tagIds: List<Int>,
    ): ApiResponse<FinderCinemas>

    /**
     * refreshFilm and refreshCinema return no body; the implementation maps them to
     * FilmApi.addReminder and FilmApi.removeReminder.
     */
    suspend fun refreshFilm(id: Int): ApiResponse<Unit>

    suspend fun getScheduleByCity(
        cityId: Int,
        filmId: Int,
        date: LocalDateTime,
        cinemaIds: List<Int>,
    ): ApiResponse<FilmCinemasListEntity>

    /**
     * query and pageSize are forwarded as the offer id and city id of FilmApi.getOfferFilms.
     */
    suspend fun getPagedFilmsByDate(
        page: Int,
        pageSize: Int,
        query: String,
        date: LocalDateTime,
    ): ApiResponse<PaginationResponseEntity<FilmEntity>>

    suspend fun getFilmsByCinemaSessions(
        cinemaId: Int,
        date: LocalDateTime,
        timeDuration: TimeDurationEntity,
        cinemaIds: List<Int>,
        experienceIds: List<Int>,
        tagIds: List<Int>,
    ): ApiResponse<FinderExperiences>

    suspend fun getFilmsByDate(
        cityId: Int,
        date: LocalDateTime,
        timeDuration: TimeDurationEntity,
        cinemaIds: List<Int>,
        experienceIds: List<Int>,
        tagIds: List<Int>,
    ): ApiResponse<FinderFilmsEntity>

    suspend fun getFilmsByExperience(
        experienceId: Int,
        date: LocalDateTime,
        timeDuration: TimeDurationEntity,
        cinemaIds: List<Int>,
        experienceIds: List<Int>,
        tagIds: List<Int>,
    ): ApiResponse<FinderTotalResultCountEntity>

    /**
     * Unlike the finder methods, every filter here is nullable and is forwarded without turning
     * empty lists into null.
     */
    suspend fun getFilmsPage(
        page: Int,
        type: FilmStatus?,
        cityId: Int?,
        cinemas: List<Int>?,
        experiences: List<Int>?,
        forceReload: Boolean?,
    ): ApiResponse<PaginationResponseEntity<FilmEntity>>

    /**
     * Wraps the id and type into a request body that is sent to record a recent search.
     */
    suspend fun recordSearch(searchableId: Int, searchableType: FinderSearchTypeEntity): ApiResponse<Unit>

    suspend fun getFilmSessionsByDate(
        cinemaId: Int,
        filmId: Int,
        date: LocalDateTime,
        tagIds: List<Int>,
    ): ApiResponse<FilmCinemasExperiencesResponse>

    suspend fun getFilteredSessions(
        cinemaId: Int,
        filmId: Int,
        date: LocalDateTime,
        timeDuration: TimeDurationEntity,
        cinemaIds: List<Int>,
        experienceIds: List<Int>,
    ): ApiResponse<FilmCinemasListEntity>

    suspend fun refreshCinema(id: Int): ApiResponse<Unit>

    suspend fun getPagedFilmsFiltered(
        page: Int,
        pageSize: Int,
        date: LocalDateTime,
        timeDuration: TimeDurationEntity,
        cinemaIds: List<Int>,
        experienceIds: List<Int>,
        tagIds: List<Int>,
    ): ApiResponse<PaginationResponseEntity<FilmEntity>>

    /**
     * hasOffer and the nullable offer, card and student fields are all forwarded to
     * FilmApi.getFilmCinemasWithOffer.
     */
    suspend fun getFilmSessionsFiltered(
        cinemaId: Int,
        filmId: Int,
        cinemaIds: List<Int>,
        hasOffer: Boolean,
        date: LocalDateTime,
        experienceIds: List<Int>,
        tagIds: List<Int>,
        offerId: String?,
        bin: String?,
        last4Digits: String?,
        expiryMonth: String?,
        expiryYear: String?,
        unipalStudentId: String?,
    ): ApiResponse<FilmCinemasListEntity>

}
