package film.repository

import app.films.repository.FilmRepository
import app.data.core.AppRequest
import app.data.core.FetchPolicy
import app.dtomap.toCinema
import app.dtomap.toModel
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
import app.film.FilmCinemasList
import app.film.FilmDetails
import app.film.FilmExperience
import app.film.FilmStatus
import app.film.FinderSearchItemData
import app.film.SearchableType
import app.films.repository.CachedFilmsStore
import app.films.repository.FilmRemoteDataSource
import app.mapping.PageMapper
import app.showing.toSessionDate
import app.pagination.Page
import app.pagination.Resource
import appstate.SessionDate
import film.entities.CachedFilmEntity
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

/**
 * Film repository. Apart from getFilmsList and getOrderOtherFilms, every method is a network-only
 * request whose DTO is mapped to the domain type. Each call returns a Flow of Resource built by
 * AppRequest.
 */
class FilmRepositoryImpl(
    private val remoteDataSource: FilmRemoteDataSource,
    private val localDataSource: CachedFilmsStore
) : FilmRepository {
    override fun getRecentlySearched(
        cityId: Int,
        date: LocalDateTime,
        timeDuration: DayPeriod,
        filmIds: List<Int>,
        cinemasIds: List<Int>,
        experienceIds: List<Int>
    ): Flow<Resource<List<FinderSearchItemData>>> {
        // The DayPeriod is sent as its time-slot DTO, and each returned item is mapped with
        // toPromotion into FinderSearchItemData.
        return AppRequest.NetworkOnlyRequest(
            call = {
                remoteDataSource.getRecentlySearched(
                    cityId,
                    date,
                    timeDuration.toTimeSlotDto(),
                    filmIds,
                    cinemasIds,
                    experienceIds
                ).toResult()
            },
            mapToDomain = { it.data.map { dto -> dto.toPromotion() } }
        ).call()
    }

    /**
     * The response body is dropped and success is reported as Unit.
     */
    override fun removeReminder(filmId: Int): Flow<Resource<Unit>> {
        return AppRequest.NetworkOnlyRequest(
            call = { remoteDataSource.removeReminder(filmId).toResult() },
            mapToDomain = { }
        ).call()
    }

    override fun getFinderExperiences(
        cityId: Int,
        date: LocalDateTime,
        timeDuration: DayPeriod,
        filmIds: List<Int>,
        cinemasIds: List<Int>,
        experienceIds: List<Int>
    ): Flow<Resource<List<FilmExperience>>> {
        // Experiences come back under the response's experiences field and each one is mapped with
        // toShow.
        return AppRequest.NetworkOnlyRequest(
            call = {
                remoteDataSource.getFinderExperiences(
                    cityId,
                    date,
                    timeDuration.toTimeSlotDto(),
                    filmIds,
                    cinemasIds,
                    experienceIds
                ).toResult()
            },
            mapToDomain = { it.experiences.map { s -> s.toShow() } }
        ).call()
    }

    override fun getFinderTotalResultCount(
        cityId: Int,
        date: LocalDateTime,
        timeDuration: DayPeriod,
        filmIds: List<Int>,
        cinemasIds: List<Int>,
        experienceIds: List<Int>
    ): Flow<Resource<Int>> {
        // Only the totalResultCount field is kept, for the same filter set as the other finder
        // calls.
        return AppRequest.NetworkOnlyRequest(
            call = {
                remoteDataSource.getFinderTotalResultCount(
                    cityId,
                    date,
                    timeDuration.toTimeSlotDto(),
                    filmIds,
                    cinemasIds,
                    experienceIds
                ).toResult()
            },
            mapToDomain = { it.totalResultCount }
        ).call()
    }

    /**
     * Films for one page, optionally filtered by status, city and the free/favourite lists.
     * Results are mapped to Page<Film> with toMovie, whether they come from the network or the
     * cache.
     */
    override fun getFilmsList(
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
        // Local-first fetch. fetchLocal returns null instead of a cached page whenever
        // shouldTryCache is false, so filtered or later pages have no local data. freeTicket takes
        // no part in either cache check, so a freeTicket request can still read and write the same
        // cache entry.
        return AppRequest(
            call = { remoteDataSource.getFilmsList(page, type, cityId, freeFilter, favmovie, freeTicket).toResult() },
            fetchLocal = {
                val cacheKey = page + 1
                val fallback = page + 2
                val info = PaginationEntity(cacheKey, fallback, fallback, 10000)
                if (!shouldTryCache) return@AppRequest null
                val cachedList = localDataSource.getCachedFilms(type!!, cityId!!)
                val entities = cachedList?.map { it.filmEntity } ?: emptyList()
                PaginationResponseEntity(entities, info)
            },
            saveLocal = { response ->
                val shouldCache = type != null && cityId != null &&
                        response.pagination.page == 1 &&
                        freeFilter.isNullOrEmpty() &&
                        favmovie.isNullOrEmpty()
                if (shouldCache) {
                    // The condition re-checks type and cityId against the captured parameters but
                    // takes the page from the response, not the request. So the cached list is the
                    // server's page 1 for this type and city, and the !! calls below cannot throw.
                    val newList = response.data.map {
                        // Each row records the city and type.toString() next to the film, and
                        // saveFilms is also given type and cityId.
                        CachedFilmEntity(cityId = cityId!!, status = type.toString(), filmEntity = it)
                    }
                    localDataSource.saveFilms(newList, type!!, cityId!!)
                }
            },
            mapToDomain = { response ->
                PageMapper.toPage(response) { it.toMovie() }
            },
            policy = FetchPolicy.LocalFirst
        ).call()
    }

    override fun getFinderFilmCinemas(
        filmId: Int,
        cityId: Int,
        date: LocalDateTime,
        timeDuration: DayPeriod,
        cinemasIds: List<Int>,
        experienceIds: List<Int>
    ): Flow<Resource<FilmCinemasList>> {
        // The finder variant for a single film takes no filmIds list, only cinema and experience
        // filters.
        return AppRequest.NetworkOnlyRequest(
            call = {
                remoteDataSource.getFinderFilmCinemas(
                    filmId,
                    cityId,
                    date,
                    timeDuration.toTimeSlotDto(),
                    cinemasIds,
                    experienceIds
                ).toResult()
            },
            mapToDomain = { it.toModel() }
        ).call()
    }

    /**
     * Reads only the ShowingNow cache for this city and never calls the network. It returns films
     * only after getFilmsList has stored page 1 for ShowingNow in the same city. With no cache the
     * result is an empty list, not an error.
     */
    override fun getOrderOtherFilms(cityId: Int): Flow<Resource<List<Film>>> {
        return AppRequest.LocalOnlyRequest(
            fetchLocal = {
                val cached = localDataSource.getCachedFilms(FilmStatus.ShowingNow, cityId)
                cached?.map { it.filmEntity } ?: emptyList()
            },
            mapToDomain = { list -> list.map { it.toMovie() } }
        ).call()
    }

    override fun getOfferFilms(
        cityId: Int,
        page: Int,
        offerId: String,
        date: LocalDateTime
    ): Flow<Resource<Page<Film>>> {
        // offerId is passed as a string unchanged. The page number goes straight to the server,
        // and the result is mapped with PageMapper like getFilmsList.
        return AppRequest.NetworkOnlyRequest(
            call = {
                remoteDataSource.getOfferFilms(
                    cityId, page, offerId, date
                ).toResult()
            },
            mapToDomain = { PageMapper.toPage(it) { dto -> dto.toMovie() } }
        ).call()
    }

    override fun getFinderCinemas(
        cityId: Int,
        date: LocalDateTime,
        timeDuration: DayPeriod,
        filmIds: List<Int>,
        cinemasIds: List<Int>,
        experienceIds: List<Int>
    ): Flow<Resource<List<FilmCinema>>> {
        return AppRequest.NetworkOnlyRequest(
            call = {
                remoteDataSource.getFinderCinemas(
                    cityId,
                    date,
                    timeDuration.toTimeSlotDto(),
                    filmIds,
                    cinemasIds,
                    experienceIds
                ).toResult()
            },
            mapToDomain = { response ->
                response.cinemas.map { it.toCinema() }
            }
        ).call()
    }

    override fun getFilterCinemas(
        cityId: Int,
        filmId: Int,
        date: LocalDateTime,
        experienceIds: List<Int>
    ): Flow<Resource<List<FilmCinema>>> {
        // A null cinemas list in the response becomes an empty list rather than a failure.
        return AppRequest.NetworkOnlyRequest(
            call = {
                remoteDataSource.getFilterCinemas(cityId, filmId, date, experienceIds).toResult()
            },
            mapToDomain = { it.cinemas?.map { c -> c.toCinema() } ?: emptyList() }
        ).call()
    }

    override fun getFilmDetails(
        filmId: Int,
        cityId: Int,
        filmIds: String?,
        cinemaId: String?,
        format: String?,
        dateKey: String?,
        time: String?,
        sessionId: String?
    ): Flow<Resource<FilmDetails>> {
        // All optional selection fields are forwarded as-is, null included, and the result is
        // mapped with toShowtimeGroup.
        return AppRequest.NetworkOnlyRequest(
            call = {
                remoteDataSource.getFilmDetails(filmId, cityId, filmIds, cinemaId, format, dateKey, time, sessionId)
                    .toResult()
            },
            mapToDomain = { it.toShowtimeGroup() }
        ).call()
    }

    override fun remindMe(filmId: Int): Flow<Resource<Unit>> {
        return AppRequest.NetworkOnlyRequest(
            call = { remoteDataSource.remindMe(filmId).toResult() },
            mapToDomain = { }
        ).call()
    }

    override fun addRecentlySearched(searchableId: Int, searchableType: SearchableType): Flow<Resource<Unit>> {
        // The domain SearchableType is converted with toPromotionTypeDto before sending.
        return AppRequest.NetworkOnlyRequest(
            call = { remoteDataSource.addRecentlySearched(searchableId, searchableType.toPromotionTypeDto()).toResult() },
            mapToDomain = { }
        ).call()
    }

    override fun getFinderResults(
        page: Int,
        cityId: Int,
        date: LocalDateTime,
        timeDuration: DayPeriod,
        filmIds: List<Int>,
        cinemasIds: List<Int>,
        experienceIds: List<Int>
    ): Flow<Resource<Page<Film>>> {
        // Paged finder results. Unlike getFilmsList, this is never cached.
        return AppRequest.NetworkOnlyRequest(
            call = {
                remoteDataSource.getFinderResults(
                    page, cityId, date, timeDuration.toTimeSlotDto(), filmIds, cinemasIds, experienceIds
                ).toResult()
            },
            mapToDomain = { PageMapper.toPage(it) { dto -> dto.toMovie() } }
        ).call()
    }

    override fun getFilterExperiences(
        cityId: Int,
        filmId: Int,
        date: LocalDateTime,
        cinemasIds: List<Int>
    ): Flow<Resource<List<FilmExperience>>> {
        // Same mapping as getFinderExperiences. Here the filter is by a single film and cinemas,
        // with no time period.
        return AppRequest.NetworkOnlyRequest(
            call = { remoteDataSource.getFilterExperiences(cityId, filmId, date, cinemasIds).toResult() },
            mapToDomain = { it.experiences.map { s -> s.toShow() } }
        ).call()
    }

    override fun clearRecentlySearched(): Flow<Resource<Unit>> {
        return AppRequest.NetworkOnlyRequest(
            call = { remoteDataSource.clearRecentlySearched().toResult() },
            mapToDomain = { }
        ).call()
    }

    override fun getFinderSearchResults(
        term: String,
        cityId: Int,
        date: LocalDateTime,
        timeDuration: DayPeriod,
        filmIds: List<Int>,
        cinemasIds: List<Int>,
        experienceIds: List<Int>
    ): Flow<Resource<List<FinderSearchItemData>>> {
        // The search term is sent together with the full finder filter set. Matches are mapped
        // with toPromotion, like recently searched items.
        return AppRequest.NetworkOnlyRequest(
            call = {
                remoteDataSource.getFinderSearchResults(
                    term, cityId, date, timeDuration.toTimeSlotDto(), filmIds, cinemasIds, experienceIds
                ).toResult()
            },
            mapToDomain = { it.data.map { s -> s.toPromotion() } }
        ).call()
    }

    override fun getFinderDates(): Flow<Resource<List<SessionDate>>> {
        // Takes no filters. Each available date is converted with toSessionDate.
        return AppRequest.NetworkOnlyRequest(
            call = { remoteDataSource.getFinderDates().toResult() },
            mapToDomain = { it.availableDates.map { s -> s.toSessionDate() } }
        ).call()
    }

    override fun getFinderFilms(
        cityId: Int,
        date: LocalDateTime,
        timeDuration: DayPeriod,
        filmIds: List<Int>,
        cinemasIds: List<Int>,
        experienceIds: List<Int>
    ): Flow<Resource<List<Film>>> {
        return AppRequest.NetworkOnlyRequest(
            call = {
                remoteDataSource.getFinderFilms(
                    cityId,
                    date,
                    timeDuration.toTimeSlotDto(),
                    filmIds,
                    cinemasIds,
                    experienceIds
                ).toResult()
            },
            mapToDomain = { response -> response.films.map { it.toMovie() } }
        ).call()
    }

    override fun getFilmCinemas(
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
    ): Flow<Resource<FilmCinemasList>> {
        // All thirteen arguments are forwarded in declaration order. Reordering them would
        // silently swap same-typed values such as the Int lists or nullable strings.
        return AppRequest.NetworkOnlyRequest(
            call = {
                remoteDataSource.getFilmCinemas(
                    filmId, cityId, cinemasIds, filtered, date, filterCinemaIds, filterExperienceIds,
                    token, sessionId, deviceInfo, location, questionnaireId, screenId
                ).toResult()
            },
            mapToDomain = { it.toModel() }
        ).call()
    }
}
