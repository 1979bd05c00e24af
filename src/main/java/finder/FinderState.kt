package finder

import app.film.DayPeriod
import app.film.Film
import app.film.FilmCinema
import app.film.FilmExperience
import app.commonui.models.FilterDataItem
import app.pagination.Resource
import appstate.SessionDate
import finder2.FinderTab

/**
 * Immutable state for the finder screen, replaced as a whole with copy(). Sessions, films,
 * cinemas, experiences and the result count each keep their data, a fetching flag and a nullable
 * error. The shouldFetch flags for films, cinemas and experiences default to true, so a fresh
 * state starts with all three marked for fetching; sessions have no such flag. totalResultCount
 * stays 0 until a count is stored. With no session selected, the time still defaults to AllDay and
 * the ShowTimes tab is active.
 */
data class FinderState(
    /**
     * Available sessions to select from
     *
     * @param sessions list of sessions to display
     * @param isFetchingSessions indicate initial sessions currently fetching the results
     * @param fetchingSessionsError error returned when fetching sessions
     */
    val sessions: List<SessionDate> = emptyList(),
    val isFetchingSessions: Boolean = false,
    val fetchingSessionsError: Resource.Error<List<SessionDate>>? = null,

    /**
     * Available films to select from
     *
     * @param films list of films to display
     * @param isFetchingFilms indicate films currently fetching the results
     * @param shouldFetchFilms indicate if films should be fetched over server
     */
    val films: List<Film> = emptyList(),
    val isFetchingFilms: Boolean = false,
    val shouldFetchFilms: Boolean = true,
    val fetchingFilmsError: Resource.Error<List<Film>>? = null,

    /**
     * Available cinemas to select from
     *
     * @param cinemas list of cinemas to display
     * @param isFetchingCinemas indicate cinemas currently fetching the results
     * @param shouldFetchCinemas indicate if cinemas should be fetched over server
     * @param fetchingCinemasError error returned when fetching cinemas
     */
    val cinemas: List<FilmCinema> = emptyList(),
    val isFetchingCinemas: Boolean = false,
    val shouldFetchCinemas: Boolean = true,
    val fetchingCinemasError: Resource.Error<List<FilmCinema>>? = null,

    /**
     * Available experiences to select from
     *
     * @param experiences list of experiences to display
     * @param isFetchingExperiences indicate experiences currently fetching the results
     * @param shouldFetchExperiences indicate if experiences should be fetched over server
     * @param fetchingExperiencesError error returned when fetching experiences
     */
    val experiences: List<FilmExperience> = emptyList(),
    val isFetchingExperiences: Boolean = false,
    val shouldFetchExperiences: Boolean = true,
    val fetchingExperiencesError: Resource.Error<List<FilmExperience>>? = null,

    /**
     *
     * A count of the total films/cinemas that meet the search criteria selected by user
     *
     */
    val totalResultCount: Int = 0,
    val isFetchingResultCount: Boolean = false,
    val fetchingResultCountError: Resource.Error<Int>? = null,

    /**
     * Indicate the tab active
     */
    val selectedTab: FinderTab = FinderTab.ShowTimes,

    /**
     * Applied filter on the list of films
     */
    val selectedFilters: List<FilterDataItem> = emptyList(),

    /**
     * Currently selected session and time of day
     */
    val selectedSession: SessionDate? = null,
    val selectedTime: DayPeriod = DayPeriod.AllDay
)
