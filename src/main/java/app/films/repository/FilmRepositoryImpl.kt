/*
 * Adapts FilmRepository onto FilmApi: every override makes exactly one FilmApi call and returns
 * that ApiResponse unchanged, with no caching, retries or state beyond the injected service. Every
 * method that takes a LocalDateTime attaches a UTC offset to it before calling. All list-taking
 * methods except getFilmsPage turn an empty filter list into null, and FilmStatus values are sent
 * as their toString text. Several overrides feed their arguments into differently named FilmApi
 * parameters, so the named arguments at each call are the record of what is sent where.
 */
package app.films.repository

import app.entities.PaginationResponseEntity
import app.film.FilmStatus
import app.film.requests.AddRecentlySearchedRequestBody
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
import muvi.api.FilmApi
import muvi.showtimes.GetShowTimesDatesResponse
import org.koin.core.component.KoinComponent
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * filmService is the only collaborator; the class keeps no other fields.
 */
class FilmRepositoryImpl(
    private val filmService: FilmApi,
) : FilmRepository, KoinComponent {

    /**
     * Returns FilmApi.clearRecentSearches as is.
     */
    override suspend fun syncFilms(): ApiResponse<Unit> {
        return filmService.clearRecentSearches()
    }

    override suspend fun validateCardDiscount(
        id: Int,
        cityId: Int,
        offerId: String?,
        binCode: String?,
        last4Digits: String?,
        cardExpiryMonth: String?,
        cardExpiryYear: String?,
        unipalStudentId: String?,
    ): ApiResponse<FilmDetailsEntity> {
        // Named arguments carry the card fields across, with cardExpiryMonth and cardExpiryYear
        // becoming expiryMonth and expiryYear; null values pass straight through.
        return filmService.getFilm(
            id = id,
            cityId = cityId,
            offerId = offerId,
            binCode = binCode,
            last4Digits = last4Digits,
            expiryMonth = cardExpiryMonth,
            expiryYear = cardExpiryYear,
            unipalStudentId = unipalStudentId,
        )
    }

    override suspend fun getAppConfig(): ApiResponse<GetShowTimesDatesResponse> {
        // Returns FilmApi.getFilmFinderDates as is.
        return filmService.getFilmFinderDates()
    }

    override suspend fun getSessionsByFilm(
        filmId: Int,
        date: LocalDateTime,
        timeDuration: TimeDurationEntity,
        cinemaIds: List<Int>,
        experienceIds: List<Int>,
        tagIds: List<Int>,
    ): ApiResponse<FinderSearchResponse> {
        // atOffset attaches +00:00 without shifting the clock, so a local 18:30 is sent as 18:30Z.
        // filmId fills cityId, and the lists move one slot: cinemaIds as filmIds, experienceIds as
        // cinemaIds and tagIds as experienceIds. Each list is sent as null when empty, so []
        // becomes null while [3] stays [3].
        return filmService.getRecentSearches(
            cityId = filmId,
            date = date.atOffset(ZoneOffset.UTC),
            timeDuration = timeDuration,
            filmIds = cinemaIds.takeIf { it.isNotEmpty() },
            cinemaIds = experienceIds.takeIf { it.isNotEmpty() },
            experienceIds = tagIds.takeIf { it.isNotEmpty() }
        )
    }

    override suspend fun getSessionsByCode(
        code: String,
        cityId: Int,
        date: LocalDateTime,
        timeDuration: TimeDurationEntity,
        cinemaIds: List<Int>,
        experienceIds: List<Int>,
        tagIds: List<Int>,
    ): ApiResponse<FinderSearchResponse> {
        // code is the search term; the date and list handling match getSessionsByFilm, including
        // the one-slot shift of the three lists.
        return filmService.searchFilms(
            term = code,
            cityId = cityId,
            date = date.atOffset(ZoneOffset.UTC),
            timeDuration = timeDuration,
            filmIds = cinemaIds.takeIf { it.isNotEmpty() },
            cinemaIds = experienceIds.takeIf { it.isNotEmpty() },
            experienceIds = tagIds.takeIf { it.isNotEmpty() },
        )
    }

    override suspend fun getSessionsByCinema(
        cinemaId: Int,
        date: LocalDateTime,
        timeDuration: TimeDurationEntity,
        cinemaIds: List<Int>,
        experienceIds: List<Int>,
        tagIds: List<Int>,
    ): ApiResponse<FinderCinemas> {
        // cinemaId fills cityId, and the date and lists are handled as in getSessionsByFilm.
        return filmService.getFilterCinemas(
            cityId = cinemaId,
            date = date.atOffset(ZoneOffset.UTC),
            timeDuration = timeDuration,
            filmIds = cinemaIds.takeIf { it.isNotEmpty() },
            cinemaIds = experienceIds.takeIf { it.isNotEmpty() },
            experienceIds = tagIds.takeIf { it.isNotEmpty() },
        )
    }

    override suspend fun refreshFilm(id: Int): ApiResponse<Unit> {
        // Returns FilmApi.addReminder(id) as is.
        return filmService.addReminder(id)
    }

    override suspend fun getScheduleByCity(
        cityId: Int,
        filmId: Int,
        date: LocalDateTime,
        cinemaIds: List<Int>,
    ): ApiResponse<FilmCinemasListEntity> {
        // Sends no time range; the single cinemaIds list goes out as experienceIds, and as null
        // when empty.
        return filmService.getCinemaFilters(
            cityId = cityId,
            date = date.atOffset(ZoneOffset.UTC),
            filmId = filmId,
            experienceIds = cinemaIds.takeIf { it.isNotEmpty() }
        )
    }

    override suspend fun getPagedFilmsByDate(
        page: Int,
        pageSize: Int,
        query: String,
        date: LocalDateTime,
    ): ApiResponse<PaginationResponseEntity<FilmEntity>> {
        // query fills offerId and pageSize fills cityId; no filter lists are involved.
        return filmService.getOfferFilms(
            offerId = query,
            page = page,
            cityId = pageSize,
            date = date.atOffset(ZoneOffset.UTC),
        )
    }

    override suspend fun getFilmsByCinemaSessions(
        cinemaId: Int,
        date: LocalDateTime,
        timeDuration: TimeDurationEntity,
        cinemaIds: List<Int>,
        experienceIds: List<Int>,
        tagIds: List<Int>,
    ): ApiResponse<FinderExperiences> {
        // Same argument shape as getSessionsByCinema, with cinemaId as cityId, but calls
        // getFilterExperiences.
        return filmService.getFilterExperiences(
            cityId = cinemaId,
            date = date.atOffset(ZoneOffset.UTC),
            timeDuration = timeDuration,
            filmIds = cinemaIds.takeIf { it.isNotEmpty() },
            cinemaIds = experienceIds.takeIf { it.isNotEmpty() },
            experienceIds = tagIds.takeIf { it.isNotEmpty() },
        )
    }

    override suspend fun getFilmsByDate(
        cityId: Int,
        date: LocalDateTime,
        timeDuration: TimeDurationEntity,
        cinemaIds: List<Int>,
        experienceIds: List<Int>,
        tagIds: List<Int>,
    ): ApiResponse<FinderFilmsEntity> {
        // cityId keeps its name here; only the three lists shift one slot, as in
        // getSessionsByFilm.
        return filmService.getFilteredFilms(
            cityId = cityId,
            date = date.atOffset(ZoneOffset.UTC),
            timeDuration = timeDuration,
            filmIds = cinemaIds.takeIf { it.isNotEmpty() },
            cinemaIds = experienceIds.takeIf { it.isNotEmpty() },
            experienceIds = tagIds.takeIf { it.isNotEmpty() },
        )
    }

    override suspend fun getFilmsByExperience(
        experienceId: Int,
        date: LocalDateTime,
        timeDuration: TimeDurationEntity,
        cinemaIds: List<Int>,
        experienceIds: List<Int>,
        tagIds: List<Int>,
    ): ApiResponse<FinderTotalResultCountEntity> {
        // experienceId fills cityId; the lists shift as in getSessionsByFilm, and the reply type
        // is FinderTotalResultCountEntity.
        return filmService.getResultCount(
            cityId = experienceId,
            date = date.atOffset(ZoneOffset.UTC),
            timeDuration = timeDuration,
            filmIds = cinemaIds.takeIf { it.isNotEmpty() },
            cinemaIds = experienceIds.takeIf { it.isNotEmpty() },
            experienceIds = tagIds.takeIf { it.isNotEmpty() },
        )
    }

    override suspend fun getFilmsPage(
        page: Int,
        type: FilmStatus?,
        cityId: Int?,
        cinemas: List<Int>?,
        experiences: List<Int>?,
        forceReload: Boolean?,
    ): ApiResponse<PaginationResponseEntity<FilmEntity>> {
        // This is the only override that neither converts a date nor maps empty lists to null.
        // Nulls and empty lists reach FilmApi as given, and a null type stays null through the
        // safe call.
        return filmService.getFilms(
            page = page,
            type = type?.toString(),
            cityId = cityId,
            cinemas = cinemas,
            experiences = experiences,
            forceReload = forceReload,
        )
    }

    override suspend fun recordSearch(searchableId: Int, searchableType: FinderSearchTypeEntity): ApiResponse<Unit> {
        // Builds the request body from the two arguments; nothing else is sent.
        return filmService.addRecentSearch(
            requestBody = AddRecentlySearchedRequestBody(
                searchableId = searchableId,
                searchableType = searchableType,
            )
        )
    }

    override suspend fun getFilmSessionsByDate(
        cinemaId: Int,
        filmId: Int,
        date: LocalDateTime,
        tagIds: List<Int>,
    ): ApiResponse<FilmCinemasExperiencesResponse> {
        // cinemaId fills cityId, and tagIds fills cinemaIds, as null when empty; no time range is
        // sent.
        return filmService.getExperienceFilters(
            cityId = cinemaId,
            date = date.atOffset(ZoneOffset.UTC),
            filmId = filmId,
            cinemaIds = tagIds.takeIf { it.isNotEmpty() },
        )
    }

    override suspend fun getFilteredSessions(
        cinemaId: Int,
        filmId: Int,
        date: LocalDateTime,
        timeDuration: TimeDurationEntity,
        cinemaIds: List<Int>,
        experienceIds: List<Int>,
    ): ApiResponse<FilmCinemasListEntity> {
        // cinemaId fills id and filmId fills cityId, while cinemaIds and experienceIds keep their
        // own names and are null when empty.
        return filmService.getFilmCinemas(
            id = cinemaId,
            cityId = filmId,
            date = date.atOffset(ZoneOffset.UTC),
            timeDuration = timeDuration,
            cinemaIds = cinemaIds.takeIf { it.isNotEmpty() },
            experienceIds = experienceIds.takeIf { it.isNotEmpty() },
        )
    }

    override suspend fun refreshCinema(id: Int): ApiResponse<Unit> {
        // Returns FilmApi.removeReminder(id) as is.
        return filmService.removeReminder(id)
    }

    override suspend fun getPagedFilmsFiltered(
        page: Int,
        pageSize: Int,
        date: LocalDateTime,
        timeDuration: TimeDurationEntity,
        cinemaIds: List<Int>,
        experienceIds: List<Int>,
        tagIds: List<Int>,
    ): ApiResponse<PaginationResponseEntity<FilmEntity>> {
        // pageSize fills cityId, and the lists shift one slot as in getSessionsByFilm.
        return filmService.getFinderFilms(
            page = page,
            cityId = pageSize,
            date = date.atOffset(ZoneOffset.UTC),
            timeDuration = timeDuration,
            filmIds = cinemaIds.takeIf { it.isNotEmpty() },
            cinemaIds = experienceIds.takeIf { it.isNotEmpty() },
            experienceIds = tagIds.takeIf { it.isNotEmpty() },
        )
    }

    override suspend fun getFilmSessionsFiltered(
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
    ): ApiResponse<FilmCinemasListEntity> {
        // hasOffer becomes showMore and filmId becomes cityId. experienceIds and tagIds go to the
        // two filter lists, each null when empty. The offer, card and student fields pass through
        // unchanged, nulls included, with last4Digits sent as last4. Unlike getFilteredSessions,
        // no time range is sent.
        return filmService.getFilmCinemasWithOffer(
            id = cinemaId,
            cinemaIds = cinemaIds.takeIf { it.isNotEmpty() },
            showMore = hasOffer,
            cityId = filmId,
            date = date.atOffset(ZoneOffset.UTC),
            filterCinemaIds = experienceIds.takeIf { it.isNotEmpty() },
            filterExperienceIds = tagIds.takeIf { it.isNotEmpty() },
            offerId = offerId,
            bin = bin,
            last4 = last4Digits,
            expiryMonth = expiryMonth,
            expiryYear = expiryYear,
            unipalStudentId = unipalStudentId,
        )
    }
}
