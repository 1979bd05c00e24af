/*
 * Holds the state of a finder screen that lists films, cinemas and experiences for a chosen
 * session date, time period and set of filters, and keeps a total result count for that selection.
 * Dates load first, and on success the first date becomes the selected session, which every list
 * and count fetch requires. Each list has a should-fetch flag in the shared FinderState: actions
 * mark lists stale and then call loadCurrentTab, which fetches only the shown tab's list, so the
 * other tabs fetch later when selected. Each list and count fetch reads the city, session, time
 * and filters from uiState when it launches and writes its loading, error and data back into
 * uiState.
 */
package finder

import androidx.lifecycle.viewModelScope
import app.jalvatia.PreferredCityViewModel
import app.commonui.models.FilterDataItem
import app.commonui.models.FilterDataType
import app.film.DayPeriod
import app.film.SearchableType
import app.film.usecase.AddRecentlySearchedUseCase
import app.film.usecase.AddRecentlySearchedUseCaseParams
import app.film.usecase.GetFinderCinemasUseCaseParams
import app.film.usecase.GetFinderExperiencesUseCaseParams
import app.film.usecase.GetFilmRemindersUseCase
import app.film.usecase.GetFilteredFilmsUseCase
import app.film.usecase.GetFinderCinemasUseCase
import app.film.usecase.GetFinderExperiencesUseCase
import app.film.usecase.GetFinderFilmsUseCaseParams
import app.film.usecase.GetFinderTotalResultCountUseCase
import app.film.usecase.GetFinderTotalResultCountUseCaseParams
import app.mappers.filterCinemas
import app.mappers.filterExperiences
import app.mappers.filterFilms
import app.pagination.Resource
import finder2.FinderTab
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import user.usecases.DeleteAccountUseCase
import user.usecases.ObserveCurrentUserUseCase

/**
 * The city handling comes from PreferredCityViewModel: cityFlow supplies the city id for every
 * query, and FinderLoadResult is the type passed to emitScreenEvent.
 */
class FinderViewModel(
    getPreferredCityUseCase: ObserveCurrentUserUseCase,
    setPreferredCityUseCase: DeleteAccountUseCase,
    private val getFinderDatesUseCase: GetFilmRemindersUseCase,
    private val getFinderExperiencesUseCase: GetFinderExperiencesUseCase,
    private val getFinderFilmsUseCase: GetFilteredFilmsUseCase,
    private val getFinderCinemasUseCase: GetFinderCinemasUseCase,
    private val getFinderTotalResultCountUseCase: GetFinderTotalResultCountUseCase,
    private val addRecentlySearchedUseCase: AddRecentlySearchedUseCase,
) : PreferredCityViewModel<FinderLoadResult>(
    getPreferredCityUseCase,
    setPreferredCityUseCase
) {
    /**
     * This is the only mutable copy of the screen state. Every handler reads uiState.value for its
     * guards and changes it with update.
     */
    private val uiState = MutableStateFlow(FinderState())
    /**
     * Holds only the count request, so a newer selection cancels the older one and a stale count
     * cannot overwrite a fresh one.
     */
    private var totalResultCountJob: Job? = null
    /**
     * This is the read-only view for the UI. WhileSubscribed(5000) keeps sharing alive for five
     * seconds after the last subscriber leaves, and the initial value matches the starting
     * uiState.
     */
    val state = uiState.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = FinderState()
    )

    /**
     * The base class city listening starts before the dates load. The list fetches run only after
     * the dates succeed, because until then selectedSession stays null.
     */
    init {
        listenToCityChanges()
        getFinderDates()
    }

    /**
     * This is fire and forget: the flow is launched in viewModelScope and drained with an empty
     * collect, and its results never reach uiState.
     */
    private fun addRecentlySearched( id: Int, type:SearchableType ){
        viewModelScope.launch {
            addRecentlySearchedUseCase(
                AddRecentlySearchedUseCaseParams(
                    searchableId = id,
                    searchableType = type
                )
            ).collect{}
        }
    }

    /**
     * Clears only the filters, not the fetch flags. Callers must set the flags to true first,
     * otherwise loadCurrentTab returns early and nothing reloads.
     */
    private fun resetFilters(){
        uiState.update { it.copy(
            selectedFilters = emptyList()
        ) }
        loadCurrentTab()
    }

    private fun getFinderCinemas(){
        // Returns early when the cinemas are not stale or no session is selected, so the !! on
        // selectedSession below cannot fail at launch.
        if(!uiState.value.shouldFetchCinemas || uiState.value.selectedSession == null) return
        viewModelScope.launch {
            // When cityFlow has no value, the city id falls back to -1. The filter list is split
            // by type into film, cinema and experience ids, so an empty selection sends three
            // empty lists.
            getFinderCinemasUseCase.execute(GetFinderCinemasUseCaseParams(
                cityId = cityFlow.value?.id ?: -1,
                date = uiState.value.selectedSession!!.date,
                timeDuration = uiState.value.selectedTime,
                filmIds = uiState.value.selectedFilters.filterFilms().map{ it.id },
                cinemasIds = uiState.value.selectedFilters.filterCinemas().map{ it.id },
                experienceIds = uiState.value.selectedFilters.filterExperiences().map{it.id}
            )).collect{ result ->
                when(result){
                    is Resource.Error -> uiState.update { it.copy(
                        isFetchingCinemas = false,
                        fetchingCinemasError = result,
                        shouldFetchCinemas = true
                    ) }
                    is Resource.Loading -> uiState.update { it.copy(
                        isFetchingCinemas = true,
                        fetchingCinemasError = null,
                        shouldFetchCinemas = false
                    ) }
                    is Resource.Success -> uiState.update { it.copy(
                        isFetchingCinemas = false,
                        cinemas = result.data ?: emptyList(),
                        fetchingCinemasError = null,
                        shouldFetchCinemas = false
                    ) }
                }
            }
        }
    }

    /**
     * Takes no parameters, so the dates do not depend on the selected time or the filters.
     */
    private fun getFinderDates(){
        viewModelScope.launch {
            getFinderDatesUseCase.execute(
            ).collect{ result ->
                when(result){
                    is Resource.Error -> uiState.update { it.copy(
                        isFetchingSessions = false,
                        fetchingSessionsError = result
                    ) }
                    is Resource.Loading -> uiState.update { it.copy(
                        isFetchingSessions = true,
                        fetchingSessionsError = null
                    ) }
                    is Resource.Success -> {
                        // If the result is null or empty, sessions becomes empty and
                        // selectedSession becomes null. The tab and count calls below then return
                        // without fetching.
                        uiState.update { it.copy(
                            isFetchingSessions = false,
                            fetchingSessionsError = null,
                            sessions = result.data ?: emptyList(),
                            selectedSession = result.data?.firstOrNull()
                        ) }
                        // The shown tab loads once a session is stored, subject to its fetch flag.
                        loadCurrentTab()
                        // Runs after the session is stored, so the count query uses the new date.
                        getTotalResultCount()
                    }
                }
            }
        }
    }

    private fun getFinderExperiences(){
        // The Loading branch sets this flag to false, so a repeat call made while a fetch is
        // running returns here. The Error branch sets it back to true, so the next loadCurrentTab
        // tries again.
        if(!uiState.value.shouldFetchExperiences || uiState.value.selectedSession == null) return
        viewModelScope.launch {
            getFinderExperiencesUseCase.execute(GetFinderExperiencesUseCaseParams(
                cityId = cityFlow.value?.id ?: -1,
                date = uiState.value.selectedSession!!.date,
                timeDuration = uiState.value.selectedTime,
                filmIds = uiState.value.selectedFilters.filterFilms().map{ it.id },
                cinemasIds = uiState.value.selectedFilters.filterCinemas().map{ it.id },
                experienceIds = uiState.value.selectedFilters.filterExperiences().map{it.id}
            )).collect{ result ->
                when(result){
                    is Resource.Error -> uiState.update { it.copy(
                        isFetchingExperiences = false,
                        fetchingExperiencesError = result,
                        shouldFetchExperiences = true
                    ) }
                    is Resource.Loading -> uiState.update { it.copy(
                        isFetchingExperiences = true,
                        fetchingExperiencesError = null,
                        shouldFetchExperiences = false,
                    ) }
                    is Resource.Success -> uiState.update { it.copy(
                        isFetchingExperiences = false,
                        experiences = result.data ?: emptyList(),
                        fetchingExperiencesError = null,
                        shouldFetchExperiences = false
                    ) }
                }
            }
        }
    }

    /**
     * Follows the same guard and flag cycle as the other list fetches. After a Success the flag
     * stays false until some action marks the films stale.
     */
    private fun getFinderFilms() {
        if(!uiState.value.shouldFetchFilms || uiState.value.selectedSession == null) return
        viewModelScope.launch {
            getFinderFilmsUseCase.execute(GetFinderFilmsUseCaseParams(
                cityId = cityFlow.value?.id ?: -1,
                date = uiState.value.selectedSession!!.date,
                timeDuration = uiState.value.selectedTime,
                filmIds = uiState.value.selectedFilters.filterFilms().map{ it.id },
                cinemasIds = uiState.value.selectedFilters.filterCinemas().map{ it.id },
                experienceIds = uiState.value.selectedFilters.filterExperiences().map{it.id}
            )).collect{ result ->
                when(result){
                    is Resource.Error -> uiState.update { it.copy(
                        isFetchingFilms = false,
                        fetchingFilmsError = result,
                        shouldFetchFilms = true
                    ) }
                    is Resource.Loading -> uiState.update { it.copy(
                        isFetchingFilms = true,
                        fetchingFilmsError = null,
                        shouldFetchFilms = false
                    ) }
                    is Resource.Success -> uiState.update { it.copy(
                        isFetchingFilms = false,
                        films = result.data ?: emptyList(),
                        fetchingFilmsError = null,
                        shouldFetchFilms = false
                    ) }
                }
            }
        }
    }

    /**
     * Fetches only the list of the shown tab. Any other tab value loads nothing here.
     */
    private fun loadCurrentTab() {
        when(uiState.value.selectedTab){
            FinderTab.AllMovies -> getFinderFilms()
            FinderTab.Cinemas -> getFinderCinemas()
            FinderTab.Experiences -> getFinderExperiences()
            else -> {}
        }
    }

    /**
     * Cancels the previous count before the session check. This way even a call with no session
     * stops an earlier request from writing its result.
     */
    private fun getTotalResultCount(){
        totalResultCountJob?.cancel()
        if(uiState.value.selectedSession == null) return
        totalResultCountJob = viewModelScope.launch {
            getFinderTotalResultCountUseCase(
                GetFinderTotalResultCountUseCaseParams(
                    cityId = cityFlow.value?.id ?: -1,
                    date = uiState.value.selectedSession!!.date,
                    timeDuration = uiState.value.selectedTime,
                    filmIds = uiState.value.selectedFilters.filterFilms().map{ it.id },
                    cinemasIds = uiState.value.selectedFilters.filterCinemas().map{ it.id },
                    experienceIds = uiState.value.selectedFilters.filterExperiences().map{it.id}
                )
            ).collect{ result ->
                when(result){
                    is Resource.Error ->{
                        // On error the count drops to 0. A Loading result keeps the previous count
                        // until the new one arrives.
                        uiState.update { it.copy(
                            isFetchingResultCount = false,
                            fetchingResultCountError = result,
                            totalResultCount = 0
                        ) }
                        // Only the count failure is sent as a screen event. List and date errors
                        // are stored only in uiState.
                        emitScreenEvent(FinderLoadResult.Failure(result))
                    }
                    is Resource.Loading -> uiState.update { it.copy(
                        isFetchingResultCount = true,
                        fetchingResultCountError = null
                    ) }
                    is Resource.Success -> uiState.update { it.copy(
                        isFetchingResultCount = false,
                        fetchingResultCountError = null,
                        totalResultCount = result.data ?: 0
                    ) }
                }
            }
        }
    }

    /**
     * Each action changes uiState first and then triggers fetches, because every fetch reads its
     * parameters from the current uiState.
     */
    fun onEvent(event: FinderAction) {
        when (event) {
            is FinderAction.AddFilter -> {
                // A filter with the same type and id is ignored. This returns before the state
                // changes, so no count refetch happens.
                if(uiState.value.selectedFilters.any{ it.type == event.filterItem.type && it.id == event.filterItem.id }) return
                uiState.update { current ->
                    val newFilterList = current.selectedFilters.toMutableList()
                    // Only one experience filter is kept at a time
                    if(event.filterItem.type == FilterDataType.Experience){
                        // Removes any existing experience filter before the new one is added.
                        newFilterList.removeIf(ExperienceFilter)
                    }
                    // Inserting at index 0 keeps the most recently added filter first.
                    newFilterList.add(0,event.filterItem)
                    // The lists of the other types are always marked stale. The list of the added
                    // type is refetched only when shouldFetchFilterData is set. For example,
                    // adding a Film with shouldFetchFilterData false gives films false, cinemas
                    // true and experiences true. No tab is loaded here.
                    current.copy(
                        selectedFilters = newFilterList,
                        shouldFetchFilms = event.filterItem.type != FilterDataType.Film || event.filterItem.type == FilterDataType.Film && event.shouldFetchFilterData,
                        shouldFetchCinemas = event.filterItem.type != FilterDataType.Cinema || event.filterItem.type == FilterDataType.Cinema && event.shouldFetchFilterData,
                        shouldFetchExperiences = event.filterItem.type != FilterDataType.Experience || event.filterItem.type == FilterDataType.Experience && event.shouldFetchFilterData
                    )
                }
                // Only the count refreshes now. The stale lists load when loadCurrentTab next
                // runs.
                getTotalResultCount()
            }
            is FinderAction.AddRecentlySearched -> addRecentlySearched(event.id, event.type)
            FinderAction.Back -> getFinderCinemas()
            FinderAction.Apply -> getFinderExperiences()
            FinderAction.Dismiss -> getFinderFilms()
            FinderAction.Close -> getFinderDates()
            is FinderAction.RemoveFilter -> {
                // remove drops the first item equal to the given filter and does nothing if none
                // matches. The flags are set either way.
                uiState.update { current ->
                    val newFilterList = current.selectedFilters.toMutableList().apply{ remove(event.filterItem) }
                    // The list of the removed filter's own type is left as it is, and the other
                    // two are marked stale.
                    current.copy(
                        selectedFilters = newFilterList,
                        shouldFetchFilms = event.filterItem.type != FilterDataType.Film,
                        shouldFetchCinemas = event.filterItem.type != FilterDataType.Cinema,
                        shouldFetchExperiences = event.filterItem.type != FilterDataType.Experience
                    )
                }
                // Reloads only when the removed filter's type differs from the shown tab. For
                // example, removing a cinema filter on the AllMovies tab refetches the films,
                // while removing it on the Cinemas tab loads nothing.
                if(event.filterItem.type == FilterDataType.Cinema && uiState.value.selectedTab != FinderTab.Cinemas ||
                    event.filterItem.type == FilterDataType.Experience && uiState.value.selectedTab != FinderTab.Experiences ||
                    event.filterItem.type == FilterDataType.Film && uiState.value.selectedTab != FinderTab.AllMovies){
                    loadCurrentTab()
                }
                getTotalResultCount()
            }
            is FinderAction.SelectSession ->{
                // Selecting the session that is already selected is a no-op, so the time and
                // filters are kept.
                if(uiState.value.selectedSession == event.session) return
                // A new session resets the time to AllDay and marks every list stale before
                // resetFilters, so that its loadCurrentTab passes the flag check.
                uiState.update { it.copy(
                    selectedSession = event.session,
                    selectedTime = DayPeriod.AllDay,
                    shouldFetchFilms = true,
                    shouldFetchCinemas = true,
                    shouldFetchExperiences = true
                ) }
                // Clears the filters and loads the shown tab with the new session.
                resetFilters()
                getTotalResultCount()
            }
            is FinderAction.SelectTab -> {
                // Switching tabs loads the new tab's list only if it is stale, so a list already
                // loaded for the current selection is reused.
                uiState.update { it.copy(
                    selectedTab = event.finderTab
                ) }
                loadCurrentTab()
            }
            is FinderAction.SelectTime -> {
                // The same time as before returns early and does not clear the filters.
                if(uiState.value.selectedTime == event.time) return
                uiState.update { it.copy(
                    selectedTime = event.time,
                    shouldFetchFilms = true,
                    shouldFetchCinemas = true,
                    shouldFetchExperiences = true
                ) }
                // As with a session change, the flags are already true here, so the shown tab
                // refetches with no filters.
                resetFilters()
                getTotalResultCount()
            }
            is FinderAction.SetFilters -> {
                // Replaces the whole filter list, with no duplicate or experience check, and marks
                // every list stale. The shown tab is not reloaded here.
                uiState.update { it.copy(
                    selectedFilters = event.filterItems,
                    shouldFetchFilms = true,
                    shouldFetchCinemas = true,
                    shouldFetchExperiences = true
                ) }
                getTotalResultCount()
            }
            // If sessions is empty, selectedSession becomes null and both fetches below return
            // early.
            FinderAction.Retry ->{
                // Retry resets the session to the first one and the time to AllDay. It keeps the
                // filters, marks every list stale, and refetches the shown tab and the count.
                uiState.update { it.copy(
                    selectedSession = it.sessions.firstOrNull(),
                    selectedTime = DayPeriod.AllDay,
                    shouldFetchFilms = true,
                    shouldFetchCinemas = true,
                    shouldFetchExperiences = true
                ) }
                loadCurrentTab()
                getTotalResultCount()
            }
            is FinderAction.SetPreferredCity -> {
                // Every list is marked stale before the city changes, so the next tab load queries
                // the new city.
                uiState.update { it.copy(
                    shouldFetchCinemas = true,
                    shouldFetchExperiences = true,
                    shouldFetchFilms = true
                ) }
                // This is the base class call. The count below uses whatever cityFlow holds when
                // it launches.
                setPreferredCity(event.city)
                getTotalResultCount()
            }
            // The flags are set before resetFilters, so its loadCurrentTab refetches the shown tab
            // without filters.
            FinderAction.ResetFilters -> {
                uiState.update { it.copy(
                    shouldFetchCinemas = true,
                    shouldFetchExperiences = true,
                    shouldFetchFilms = true
                ) }
                resetFilters()
                getTotalResultCount()
            }
        }
    }

    /**
     * The sessions and their selection are cleared and every list is marked stale, then the
     * filters are cleared. The dates success path then reloads the shown tab and refreshes the
     * count for the new city.
     */
    override fun onCityChanged() {
        // Clearing selectedSession makes the list fetches return early until the new dates arrive.
        uiState.update { it.copy(
            sessions = emptyList(),
            selectedSession = null,
            shouldFetchFilms = true,
            shouldFetchCinemas = true,
            shouldFetchExperiences = true
        ) }
        resetFilters()
        // Fetches the dates again, and their success path selects the first session.
        getFinderDates()
    }

    /**
     * Predicate for removeIf that matches every filter of type Experience, whatever its id.
     */
    private object ExperienceFilter : (FilterDataItem) -> Boolean {
            override fun invoke(filter: FilterDataItem): Boolean = filter.type == FilterDataType.Experience
    }
}
