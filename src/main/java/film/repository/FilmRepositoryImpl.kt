/*
 * Adapts a remote film source and a local cached-films store to the BookingApi interface. Most
 * methods build an AppRequest from lambdas: remoteFetch calls one remote method and converts its
 * reply with toResult, sourceToOutputMapper turns that reply into domain types through the dtomap
 * extensions, and call() yields the Flow. The local store, keyed by film status and city, is the
 * only state shared between methods: fetchListing both writes and reads it, and findCityCinemas
 * only reads it. Every DayPeriod argument is converted with toTimeSlotDto before it reaches the
 * remote source.
 */
package film.repository

import app.booking.api2.BookingApi
import app.data.core.AppRequest
import app.data.core.FetchPolicy
import app.dtomap.toCinema
import app.dtomap.toCinemaList
import app.dtomap.toMovie
import app.dtomap.toPromotion
import app.dtomap.toPromotionTypeDto
import app.dtomap.toShow
import app.dtomap.toShowtimeGroup
import app.dtomap.toTimeSlotDto
import app.entities.PaginationEntity
import app.entities.PaginationResponseEntity
import app.film.DayPeriod
import app.film.Film
import app.film.FilmCinema
import app.film.CinemaList
import app.film.FilmDetails
import app.film.FilmExperience
import app.film.FilmStatus
import app.film.FinderSearchItemData
import app.film.SearchableType
import app.films.repository.CachedFilmsStore
import app.films.repository.FilmRepository as FilmRemoteDataSource
import app.mapping.PageMapper
import app.showing.toSessionDate
import app.pagination.Page
import app.pagination.Resource
import appstate.SessionDate
import film.entities.CachedFilmEntity
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

/**
 * Film repository. Apart from fetchListing and findCityCinemas, every method is a network-only
 * request whose DTO is mapped to the domain type. Each call returns a Flow of Resource built by
 * AppRequest.
 */
class FilmRepositoryImpl(
    private val remoteDataSource: FilmRemoteDataSource,
    private val localDataSource: CachedFilmsStore
) : BookingApi {
    /**
     * Asks getSessionsByFilm for sessions filtered by city, date, time slot and the three id
     * lists, then maps each item of the reply's data list with toPromotion into
     * FinderSearchItemData. The id lists are passed on exactly as given, so the server decides
     * what an empty list means.
     */
    override fun findCinemaList(
        cityId: Int,
        date: LocalDateTime,
        timeDuration: DayPeriod,
        filmIds: List<Int>,
        cinemasIds: List<Int>,
        experienceIds: List<Int>
    ): Flow<Resource<List<FinderSearchItemData>>> {
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = {
                remoteDataSource.getSessionsByFilm(
                    cityId,
                    date,
                    timeDuration.toTimeSlotDto(),
                    filmIds,
                    cinemasIds,
                    experienceIds
                ).toResult()
            },
            sourceToOutputMapper = { it.data.map { dto -> dto.toPromotion() } }
        ).call()
    }

    /**
     * Calls refreshCinema on the remote source for filmId. The mapper drops the reply and returns
     * Unit, so nothing from the response body reaches the caller.
     */
    override fun getCinemaDetails(filmId: Int): Flow<Resource<Unit>> {
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.refreshCinema(filmId).toResult() },
            sourceToOutputMapper = { }
        ).call()
    }

    /**
     * Takes the same six filters as findCinemaList but calls getFilmsByCinemaSessions, and maps
     * each entry of the reply's experiences list with toShow into FilmExperience.
     */
    override fun findSessionTimes(
        cityId: Int,
        date: LocalDateTime,
        timeDuration: DayPeriod,
        filmIds: List<Int>,
        cinemasIds: List<Int>,
        experienceIds: List<Int>
    ): Flow<Resource<List<FilmExperience>>> {
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = {
                remoteDataSource.getFilmsByCinemaSessions(
                    cityId,
                    date,
                    timeDuration.toTimeSlotDto(),
                    filmIds,
                    cinemasIds,
                    experienceIds
                ).toResult()
            },
            sourceToOutputMapper = { it.experiences.map { s -> s.toShow() } }
        ).call()
    }

    /**
     * Uses the same filters through getFilmsByExperience but keeps only the reply's
     * totalResultCount. The listed results themselves are discarded by the mapper.
     */
    override fun countAvailability(
        cityId: Int,
        date: LocalDateTime,
        timeDuration: DayPeriod,
        filmIds: List<Int>,
        cinemasIds: List<Int>,
        experienceIds: List<Int>
    ): Flow<Resource<Int>> {
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = {
                remoteDataSource.getFilmsByExperience(
                    cityId,
                    date,
                    timeDuration.toTimeSlotDto(),
                    filmIds,
                    cinemasIds,
                    experienceIds
                ).toResult()
            },
            sourceToOutputMapper = { it.totalResultCount }
        ).call()
    }

    /**
     * Returns one page of films, trying the local cache first. For example, with page 1, type
     * ShowingNow, city 5 and freeFilter and favmovie both null or empty, shouldTryCache is true
     * and the cached ShowingNow list for city 5 is read. With page 2, a null type or a non-empty
     * favmovie, localFetch returns null instead.
     */
    override fun fetchListing(
        page: Int,
        type: FilmStatus?,
        cityId: Int?,
        freeFilter: List<Int>?,
        favmovie: List<Int>?,
        freeTicket: Boolean?
    ): Flow<Resource<Page<Film>>> {
        // Only the unfiltered first page is served from and stored in the local cache
        val shouldTryCache =
            type != null && cityId != null && page == 1 &&
                    freeFilter.isNullOrEmpty() && favmovie.isNullOrEmpty()
        // localFetch leaves through the labelled return with null when shouldTryCache is false, so
        // the store is never touched. The !! on type and cityId depend on shouldTryCache having
        // already checked both for null. A missing cache entry turns into an empty data list
        // rather than null, and the result is wrapped in a PaginationResponseEntity, the type
        // whose pagination and data fields localStore and the mapper read.
        return AppRequest(
            remoteFetch = { remoteDataSource.getFilmsPage(page, type, cityId, freeFilter, favmovie, freeTicket).toResult() },
            localFetch = {
                val cacheKey = page + 1
                val fallback = page + 2
                val info = PaginationEntity(cacheKey, fallback, fallback, 10000)
                if (!shouldTryCache) return@AppRequest null
                val cachedList = localDataSource.getCachedFilms(type!!, cityId!!)
                val entities = cachedList?.map { it.filmEntity } ?: emptyList()
                PaginationResponseEntity(entities, info)
            },
            localStore = { response ->
                val shouldCache = type != null && cityId != null &&
                        response.pagination.page == 1 &&
                        freeFilter.isNullOrEmpty() &&
                        favmovie.isNullOrEmpty()
                if (shouldCache) {
                    // Reached only when the response itself reports page 1, with a non-null type
                    // and city and empty filters. A reply for any other page therefore never
                    // overwrites the cached list.
                    val newList = response.data.map {
                        // Each film is tagged with its cityId and with type converted to a string
                        // by toString.
                        CachedFilmEntity(cityId = cityId!!, type = type.toString(), filmEntity = it)
                    }
                    // The list is saved under the same type and city that getCachedFilms is later
                    // queried with, both here and in findCityCinemas. That shared key is how a
                    // stored page 1 becomes visible to both readers.
                    localDataSource.saveFilms(newList, type!!, cityId!!)
                }
            },
            sourceToOutputMapper = { response ->
                PageMapper.toPage(response) { it.toMovie() }
            },
            fetchStrategy = FetchPolicy.LocalFirst
        ).call()
    }

    /**
     * Fetches sessions for a single filmId, filtered by city, date, time slot, cinemas and
     * experiences. Unlike the list-returning finders, it maps the whole reply at once with
     * toCinemaList.
     */
    override fun getBookingSummary(
        filmId: Int,
        cityId: Int,
        date: LocalDateTime,
        timeDuration: DayPeriod,
        cinemasIds: List<Int>,
        experienceIds: List<Int>
    ): Flow<Resource<CinemaList>> {
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = {
                remoteDataSource.getFilteredSessions(
                    filmId,
                    cityId,
                    date,
                    timeDuration.toTimeSlotDto(),
                    cinemasIds,
                    experienceIds
                ).toResult()
            },
            sourceToOutputMapper = { it.toCinemaList() }
        ).call()
    }

    /**
     * Reads only the ShowingNow cache for this city and never calls the network. It returns films
     * only after fetchListing has stored page 1 for ShowingNow in the same city. With no cache the
     * result is an empty list, not an error.
     */
    override fun findCityCinemas(cityId: Int): Flow<Resource<List<Film>>> {
        // Each cached row is unwrapped to its filmEntity and then mapped with toMovie, the same
        // per-film mapping that fetchListing applies through PageMapper.
        return AppRequest.LocalOnlyRequest(
            localFetch = {
                val cached = localDataSource.getCachedFilms(FilmStatus.ShowingNow, cityId)
                cached?.map { it.filmEntity } ?: emptyList()
            },
            sourceToOutputMapper = { list -> list.map { it.toMovie() } }
        ).call()
    }

    /**
     * Note the argument order: getPagedFilmsByDate receives page first and then cityId, the
     * reverse of this method's own parameter order.
     */
    override fun findFilmsByName(
        cityId: Int,
        page: Int,
        offerId: String,
        date: LocalDateTime
    ): Flow<Resource<Page<Film>>> {
        // offerId is passed as a string unchanged. The page number goes straight to the server,
        // and the result is mapped with PageMapper like fetchListing.
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = {
                remoteDataSource.getPagedFilmsByDate(
                    page, cityId, offerId, date
                ).toResult()
            },
            sourceToOutputMapper = { PageMapper.toPage(it) { dto -> dto.toMovie() } }
        ).call()
    }

    /**
     * Uses the same six filters as findCinemaList, but the reply is grouped by cinema. Each
     * element of its cinemas list is mapped with toCinema.
     */
    override fun findShowtimes(
        cityId: Int,
        date: LocalDateTime,
        timeDuration: DayPeriod,
        filmIds: List<Int>,
        cinemasIds: List<Int>,
        experienceIds: List<Int>
    ): Flow<Resource<List<FilmCinema>>> {
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = {
                remoteDataSource.getSessionsByCinema(
                    cityId,
                    date,
                    timeDuration.toTimeSlotDto(),
                    filmIds,
                    cinemasIds,
                    experienceIds
                ).toResult()
            },
            sourceToOutputMapper = { response ->
                response.cinemas.map { it.toCinema() }
            }
        ).call()
    }

    /**
     * Here the reply's cinemas list is nullable. The elvis turns a null list into an empty result
     * instead of failing in the mapper.
     */
    override fun findExperienceSessions(
        cityId: Int,
        filmId: Int,
        date: LocalDateTime,
        experienceIds: List<Int>
    ): Flow<Resource<List<FilmCinema>>> {
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = {
                remoteDataSource.getScheduleByCity(cityId, filmId, date, experienceIds).toResult()
            },
            sourceToOutputMapper = { it.cinemas?.map { c -> c.toCinema() } ?: emptyList() }
        ).call()
    }

    /**
     * Every string parameter is nullable and is forwarded unchanged, in the same order, to
     * validateCardDiscount. The whole reply is then mapped with toShowtimeGroup into FilmDetails.
     */
    override fun verifyStudentCard(
        filmId: Int,
        cityId: Int,
        filmIds: String?,
        cinemaId: String?,
        format: String?,
        dateKey: String?,
        time: String?,
        sessionId: String?
    ): Flow<Resource<FilmDetails>> {
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = {
                remoteDataSource.validateCardDiscount(filmId, cityId, filmIds, cinemaId, format, dateKey, time, sessionId)
                    .toResult()
            },
            sourceToOutputMapper = { it.toShowtimeGroup() }
        ).call()
    }

    /**
     * Calls refreshFilm for filmId and emits Unit; the reply body is discarded, as in
     * getCinemaDetails.
     */
    override fun getOfferDetails(filmId: Int): Flow<Resource<Unit>> {
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.refreshFilm(filmId).toResult() },
            sourceToOutputMapper = { }
        ).call()
    }

    /**
     * Converts searchableType with toPromotionTypeDto before recordSearch sends it along with the
     * id. The mapper discards the reply and emits Unit.
     */
    override fun getSearchableDetails(searchableId: Int, searchableType: SearchableType): Flow<Resource<Unit>> {
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.recordSearch(searchableId, searchableType.toPromotionTypeDto()).toResult() },
            sourceToOutputMapper = { }
        ).call()
    }

    /**
     * page is passed first to getPagedFilmsFiltered, followed by the same filters as
     * findCinemaList, with the time slot converted.
     */
    override fun findFilmPage(
        page: Int,
        cityId: Int,
        date: LocalDateTime,
        timeDuration: DayPeriod,
        filmIds: List<Int>,
        cinemasIds: List<Int>,
        experienceIds: List<Int>
    ): Flow<Resource<Page<Film>>> {
        // Paged finder results. Unlike fetchListing, this is never cached.
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = {
                remoteDataSource.getPagedFilmsFiltered(
                    page, cityId, date, timeDuration.toTimeSlotDto(), filmIds, cinemasIds, experienceIds
                ).toResult()
            },
            sourceToOutputMapper = { PageMapper.toPage(it) { dto -> dto.toMovie() } }
        ).call()
    }

    /**
     * Unlike the other session finders, this takes a single filmId and a list of cinema ids, and
     * it has no experience or film-list filters.
     */
    override fun findSessions(
        cityId: Int,
        filmId: Int,
        date: LocalDateTime,
        cinemasIds: List<Int>
    ): Flow<Resource<List<FilmExperience>>> {
        // Same mapping as findSessionTimes. Here the filter is by a single film and cinemas,
        // with no time period.
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.getFilmSessionsByDate(cityId, filmId, date, cinemasIds).toResult() },
            sourceToOutputMapper = { it.experiences.map { s -> s.toShow() } }
        ).call()
    }

    /**
     * Calls syncFilms on the remote source and emits Unit, whatever the reply contains.
     */
    override fun getConfig(): Flow<Resource<Unit>> {
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.syncFilms().toResult() },
            sourceToOutputMapper = { }
        ).call()
    }

    /**
     * term goes to getSessionsByCode as the first argument, ahead of the usual six filters. Each
     * item of the reply's data list is mapped with toPromotion, as in findCinemaList.
     */
    override fun searchMovies(
        term: String,
        cityId: Int,
        date: LocalDateTime,
        timeDuration: DayPeriod,
        filmIds: List<Int>,
        cinemasIds: List<Int>,
        experienceIds: List<Int>
    ): Flow<Resource<List<FinderSearchItemData>>> {
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = {
                remoteDataSource.getSessionsByCode(
                    term, cityId, date, timeDuration.toTimeSlotDto(), filmIds, cinemasIds, experienceIds
                ).toResult()
            },
            sourceToOutputMapper = { it.data.map { s -> s.toPromotion() } }
        ).call()
    }

    /**
     * Reads only the availableDates list from the getAppConfig reply and converts each entry with
     * toSessionDate. The rest of the config reply is dropped.
     */
    override fun getLocations(): Flow<Resource<List<SessionDate>>> {
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.getAppConfig().toResult() },
            sourceToOutputMapper = { it.availableDates.map { s -> s.toSessionDate() } }
        ).call()
    }

    /**
     * Calls getFilmsByDate with the usual six filters and maps the reply's films list with
     * toMovie. The result is a flat list, not a Page, so no pagination data survives.
     */
    override fun findCities(
        cityId: Int,
        date: LocalDateTime,
        timeDuration: DayPeriod,
        filmIds: List<Int>,
        cinemasIds: List<Int>,
        experienceIds: List<Int>
    ): Flow<Resource<List<Film>>> {
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = {
                remoteDataSource.getFilmsByDate(
                    cityId,
                    date,
                    timeDuration.toTimeSlotDto(),
                    filmIds,
                    cinemasIds,
                    experienceIds
                ).toResult()
            },
            sourceToOutputMapper = { response -> response.films.map { it.toMovie() } }
        ).call()
    }

    /**
     * Forwards all thirteen arguments, in the same order, to getFilmSessionsFiltered, including
     * the nullable strings as given. The reply is mapped as a whole with toCinemaList, as in
     * getBookingSummary.
     */
    override fun submitBooking(
        filmId: Int,
        cityId: Int,
        cinemasIds: List<Int>,
        filtered: Boolean,
        date: LocalDateTime,
        filterCinemaIds: List<Int>,
        filterExperienceIds: List<Int>,
        token: String?,
        sessionId: String?,
        deviceInfo: String?,
        location: String?,
        questionnaireId: String?,
        screenId: String?
    ): Flow<Resource<CinemaList>> {
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = {
                remoteDataSource.getFilmSessionsFiltered(
                    filmId, cityId, cinemasIds, filtered, date, filterCinemaIds, filterExperienceIds,
                    token, sessionId, deviceInfo, location, questionnaireId, screenId
                ).toResult()
            },
            sourceToOutputMapper = { it.toCinemaList() }
        ).call()
    }
}
