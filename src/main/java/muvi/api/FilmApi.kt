/*
 * Declares a Retrofit service for film endpoints: reminders, film-finder filter options, result
 * counts, search, recent searches, film details and film listings. Each suspend method maps its
 * arguments onto path, query, header or body parts, and each result is wrapped in ApiResponse.
 * Most film-finder calls take the same filter set (city, date, time duration, film, cinema and
 * experience ids). A caller can therefore pass one selection to the option, count, search and
 * listing calls and get matching answers. The interface holds no state, and the shown code sets no
 * call order.
 */
package muvi.api

import app.cache.Cacheable
import app.film.requests.AddRecentlySearchedRequestBody
import app.response.ApiResponse
import film.entities.FilmCinemasListEntity
import film.entities.FilmDetailsEntity
import film.entities.FilmEntity
import film.entities.FinderCinemas
import film.entities.FinderExperiences
import film.entities.FinderFilmsEntity
import film.entities.FinderTotalResultCountEntity
import film.entities.TimeDurationEntity
import film.responses.FilmCinemasExperiencesResponse
import film.responses.FinderSearchResponse
import app.entities.PaginationResponseEntity
import muvi.showtimes.GetShowTimesDatesResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.time.OffsetDateTime

interface FilmApi {

  /**
   * Sends a POST with only the film id in the path and no body. removeReminder undoes it with a
   * DELETE on the sibling path.
   */
  @POST("v1/films/{id}/add-reminder")
  suspend fun addReminder(
    @Path("id") id: Int
  ): ApiResponse<Unit>

  /**
   * Lists the cinemas for one film in a city, narrowed by experiences. A list goes out as repeated
   * keys: [3, 7] becomes experienceIds[]=3&experienceIds[]=7. Retrofit drops a null list or a null
   * date from the query.
   */
  @GET("v1/cinemas/film-filters")
  suspend fun getCinemaFilters(
    @Query("filmId") filmId: Int,
    @Query("date") date: OffsetDateTime?,
    @Query("cityId") cityId: Int,
    @Query("experienceIds[]") experienceIds: List<Int>?,
  ): ApiResponse<FilmCinemasListEntity>

  /**
   * Mirrors getCinemaFilters with the roles swapped. It returns experiences narrowed by cinema
   * ids, so each call can narrow the other's options.
   */
  @GET("v1/experiences/film-filters")
  suspend fun getExperienceFilters(
    @Query("filmId") filmId: Int,
    @Query("date") date: OffsetDateTime?,
    @Query("cityId") cityId: Int,
    @Query("cinemaIds[]") cinemaIds: List<Int>?,
  ): ApiResponse<FilmCinemasExperiencesResponse>

  /**
   * Returns the cinemas that can still be picked for the current finder selection. The full
   * selection is sent, cinemaIds included.
   */
  @GET("v1/film-finder/filters/cinemas")
  suspend fun getFilterCinemas(
    @Query("cityId") cityId: Int,
    @Query("date") date: OffsetDateTime?,
    @Query("timeDuration") timeDuration: TimeDurationEntity,
    @Query("filmIds[]") filmIds: List<Int>?,
    @Query("cinemaIds[]") cinemaIds: List<Int>?,
    @Query("experienceIds[]") experienceIds: List<Int>?,
  ): ApiResponse<FinderCinemas>

  /**
   * Same query as getFilterCinemas, but it returns the experience options.
   */
  @GET("v1/film-finder/filters/experiences")
  suspend fun getFilterExperiences(
    @Query("cityId") cityId: Int,
    @Query("date") date: OffsetDateTime?,
    @Query("timeDuration") timeDuration: TimeDurationEntity,
    @Query("filmIds[]") filmIds: List<Int>?,
    @Query("cinemaIds[]") cinemaIds: List<Int>?,
    @Query("experienceIds[]") experienceIds: List<Int>?,
  ): ApiResponse<FinderExperiences>

  /**
   * Fetches one page of finder results. The page number is sent as given and is not checked here.
   */
  @GET("v1/film-finder")
  suspend fun getFinderFilms(
    @Query("page") page: Int,
    @Query("cityId") cityId: Int,
    @Query("date") date: OffsetDateTime?,
    @Query("timeDuration") timeDuration: TimeDurationEntity,
    @Query("filmIds[]") filmIds: List<Int>?,
    @Query("cinemaIds[]") cinemaIds: List<Int>?,
    @Query("experienceIds[]") experienceIds: List<Int>?,
  ): ApiResponse<PaginationResponseEntity<FilmEntity>>

  /**
   * Finder cinemas for a single film. The film goes in the path, so there is no filmIds parameter.
   */
  @GET("v1/film-finder/films/{id}/cinemas")
  suspend fun getFilmCinemas(
    @Path("id") id: Int,
    @Query("cityId") cityId: Int,
    @Query("date") date: OffsetDateTime?,
    @Query("timeDuration") timeDuration: TimeDurationEntity,
    @Query("cinemaIds[]") cinemaIds: List<Int>?,
    @Query("experienceIds[]") experienceIds: List<Int>?,
  ): ApiResponse<FilmCinemasListEntity>

  /**
   * Uses two separate cinema lists, cinemaIds[] and filterCinemaIds[]. showMore is always sent.
   * The offer fields offerId, bin, last4, expiryMonth, expiryYear and unipalStudentId are each
   * dropped when null. They match getFilm's set, so both calls can take the same values.
   */
  @GET("v1/films/{id}/cinemas")
  suspend fun getFilmCinemasWithOffer(
    @Path("id") id: Int,
    @Query("cinemaIds[]") cinemaIds: List<Int>?,
    @Query("showMore") showMore: Boolean,
    @Query("cityId") cityId: Int,
    @Query("date") date: OffsetDateTime?,
    @Query("filterCinemaIds[]") filterCinemaIds: List<Int>?,
    @Query("filterExperienceIds[]") filterExperienceIds: List<Int>?,
    @Query("offerId") offerId: String?,
    @Query("bin") bin: String?,
    @Query("last4") last4: String?,
    @Query("expiryMonth") expiryMonth: String?,
    @Query("expiryYear") expiryYear: String?,
    @Query("unipalStudentId") unipalStudentId: String?,
  ): ApiResponse<FilmCinemasListEntity>

  /**
   * offerId is non-null here, so this listing always names an offer; the date may still be left
   * out.
   */
  @GET("v1/films/offer")
  suspend fun getOfferFilms(
    @Query("offerId") offerId: String,
    @Query("page") page: Int,
    @Query("cityId") cityId: Int,
    @Query("date") date: OffsetDateTime?,
  ): ApiResponse<PaginationResponseEntity<FilmEntity>>

  /**
   * Takes no parameters and returns the dates the finder can offer.
   */
  @GET("v1/film-finder/dates")
  suspend fun getFilmFinderDates(): ApiResponse<GetShowTimesDatesResponse>

  /**
   * The Kotlin names binCode and last4Digits differ from the query keys bin and last4. Only the
   * annotation strings shape the request.
   */
  @GET("v1/films/{id}")
  suspend fun getFilm(
    @Path("id") id: Int,
    @Query("cityId") cityId: Int,
    @Query("offerId") offerId: String?,
    @Query("bin") binCode: String?,
    @Query("last4") last4Digits: String?,
    @Query("expiryMonth") expiryMonth: String?,
    @Query("expiryYear") expiryYear: String?,
    @Query("unipalStudentId") unipalStudentId: String?,
  ): ApiResponse<FilmDetailsEntity>

  /**
   * Returns the film options for the current finder selection, built like the cinema and
   * experience option calls.
   */
  @GET("v1/film-finder/filters/films")
  suspend fun getFilteredFilms(
    @Query("cityId") cityId: Int,
    @Query("date") date: OffsetDateTime?,
    @Query("timeDuration") timeDuration: TimeDurationEntity,
    @Query("filmIds[]") filmIds: List<Int>?,
    @Query("cinemaIds[]") cinemaIds: List<Int>?,
    @Query("experienceIds[]") experienceIds: List<Int>?,
  ): ApiResponse<FinderFilmsEntity>

  /**
   * Unlike its siblings, date is non-null here, so a date must be chosen before a count can be
   * asked for.
   */
  @GET("v1/film-finder/result-count")
  suspend fun getResultCount(
    @Query("cityId") cityId: Int,
    @Query("date") date: OffsetDateTime,
    @Query("timeDuration") timeDuration: TimeDurationEntity,
    @Query("filmIds[]") filmIds: List<Int>?,
    @Query("cinemaIds[]") cinemaIds: List<Int>?,
    @Query("experienceIds[]") experienceIds: List<Int>?,
  ): ApiResponse<FinderTotalResultCountEntity>

  /**
   * Type, city, cinema and experience filters are dropped when null, and Force-reload
   * is sent only when non-null.
   */
  @GET("v1/films")
  @Cacheable(60)
  suspend fun getFilms(
    @Query("page") page: Int,
    @Query("type") type: String?,
    @Query("cityId") cityId: Int?,
    @Query("cinemaIds[]") cinemas: List<Int>?,
    @Query("experienceIds[]") experiences: List<Int>?,
    @Header("Force-reload") forceReload: Boolean?
  ): ApiResponse<PaginationResponseEntity<FilmEntity>>

  /**
   * Reads recent searches with the finder filters. addRecentSearch and clearRecentSearches use the
   * same path with POST and DELETE.
   */
  @GET("v1/recent-searches")
  suspend fun getRecentSearches(
    @Query("cityId") cityId: Int,
    @Query("date") date: OffsetDateTime?,
    @Query("timeDuration") timeDuration: TimeDurationEntity,
    @Query("filmIds[]") filmIds: List<Int>?,
    @Query("cinemaIds[]") cinemaIds: List<Int>?,
    @Query("experienceIds[]") experienceIds: List<Int>?,
  ): ApiResponse<FinderSearchResponse>

  /**
   * term is required. The rest of the query matches the other finder calls, so results follow the
   * current selection.
   */
  @GET("v1/film-finder/search")
  suspend fun searchFilms(
    @Query("term") term: String,
    @Query("cityId") cityId: Int,
    @Query("date") date: OffsetDateTime?,
    @Query("timeDuration") timeDuration: TimeDurationEntity,
    @Query("filmIds[]") filmIds: List<Int>?,
    @Query("cinemaIds[]") cinemaIds: List<Int>?,
    @Query("experienceIds[]") experienceIds: List<Int>?,
  ): ApiResponse<FinderSearchResponse>

  /**
   * Takes no filter, so a DELETE on this path clears the whole list.
   */
  @DELETE("v1/recent-searches")
  suspend fun clearRecentSearches(): ApiResponse<Unit>

  /**
   * The request body is serialized by the converter Retrofit was built with.
   */
  @POST("v1/recent-searches")
  suspend fun addRecentSearch(
    @Body requestBody: AddRecentlySearchedRequestBody
  ): ApiResponse<Unit>

  @DELETE("v1/films/{id}/remove-reminder")
  suspend fun removeReminder(
    @Path("id") id: Int
  ): ApiResponse<Unit>
}
