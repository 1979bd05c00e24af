/*
 * Serves search results and recently searched items from three use cases, turning each emitted
 * Resource into a state published through a StateFlow. The selected filters in the args are split
 * once by type into film, cinema and experience id lists. Those lists go, with the city, date and
 * period, to the recent-items request (started in init) and to every term search. Term searches
 * share one tracked job, so a newer search or a reset cancels the older one. Clearing recent items
 * reports through a separate effect flow, which resetState sets back to Success.
 */
package app.finder.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.commonui.models.FilterDataType
import app.film.usecase.ClearRecentlySearchedUseCase
import app.film.usecase.GetFinderSearchResultsUseCase
import app.film.usecase.GetFinderSearchResultsUseCaseParams
import app.film.usecase.GetRecentlySearchedUseCase
import app.film.usecase.RecentlySearchedUseCaseParams
import app.pagination.Resource
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FinderSearchViewModel(
    private val args: FinderSearchViewModelArgs,
    private val getRecentlySearchedUseCase: GetRecentlySearchedUseCase,
    private val clearRecentlySearchedUseCase: ClearRecentlySearchedUseCase,
    private val getFinderSearchResultsUseCase: GetFinderSearchResultsUseCase
) : ViewModel() {

    /**
     * Split once at construction: for filters [Film 3, Cinema 7, Film 5] this gives movieIds [3,
     * 5], cinemaIds [7] and an empty experienceIds.
     */
    private val movieIds =
        args.selectedFilters.filter { it.type == FilterDataType.Film }.map { it.id }
    private val cinemaIds =
        args.selectedFilters.filter { it.type == FilterDataType.Cinema }.map { it.id }
    private val experienceIds =
        args.selectedFilters.filter { it.type == FilterDataType.Experience }.map { it.id }
    private val mutableRecentlySearched = MutableStateFlow<RecentlySearchedState>(
        RecentlySearchedState.Idle
    )
    private val mutableFinderSearchResults = MutableStateFlow<FinderSearchResultsState>(
        FinderSearchResultsState.Idle
    )
    /**
     * Starts at Success, the same value resetState writes back.
     */
    private val mutableClearState = MutableStateFlow<ViewEffect>(ViewEffect.Success)
    /**
     * Only the term search is kept here; the recent-items and clear collections are not tracked
     * and run until viewModelScope ends.
     */
    private var searchJob: Job? = null

    /**
     * Read-only StateFlow views over the mutable flows, so only this class can write the states.
     */
    val recentlySearched: StateFlow<RecentlySearchedState> get() = mutableRecentlySearched
    val clearState: StateFlow<ViewEffect> get() = mutableClearState
    val finderSearchResults: StateFlow<FinderSearchResultsState> get() = mutableFinderSearchResults

    init {
        getRecentlySearched()
    }

    /**
     * Collects the use case flow in viewModelScope and maps each emission one-to-one onto
     * RecentlySearchedState, so the latest emission is what observers see.
     */
    private fun getRecentlySearched() {
        viewModelScope.launch {
            getRecentlySearchedUseCase(
                RecentlySearchedUseCaseParams(
                    cityId = args.cityId,
                    date = args.date,
                    timeDuration = args.timeDuration,
                    filmIds = movieIds,
                    cinemasIds = cinemaIds,
                    experienceIds = experienceIds
                )
            ).collect { result ->
                mutableRecentlySearched.value = when (result) {
                    is Resource.Error -> RecentlySearchedState.Error(result)
                    is Resource.Loading -> RecentlySearchedState.Loading
                    is Resource.Success -> RecentlySearchedState.Success(result.data)
                }
            }
        }
    }

    fun clearRecentlySearched() {
        viewModelScope.launch {
            // Each call starts a new collection, and every emission overwrites clearState with the
            // matching effect.
            clearRecentlySearchedUseCase().collect { result ->
                mutableClearState.value = when (result) {
                    is Resource.Error -> ViewEffect.Error(result)
                    is Resource.Loading -> ViewEffect.ShowError
                    is Resource.Success -> ViewEffect.Dismiss
                }
            }
        }
    }

    fun resetState(resetRecent: Boolean) {
        mutableClearState.value = ViewEffect.Success
        if (resetRecent) {
            // Empties the shown list locally without calling the use case again.
            mutableRecentlySearched.value = RecentlySearchedState.Success(emptyList())
        }
    }

    fun resetFinderSearchResults() {
        // Cancels first, so a late emission from the old search cannot overwrite the Idle set on
        // the next line.
        searchJob?.cancel()
        mutableFinderSearchResults.value = FinderSearchResultsState.Idle
    }

    fun getFinderSearchResults(term: String) {
        // Cancelling the previous search stops a slower, older term from replacing the results of
        // the newer one.
        if (searchJob?.isActive == true) searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Params are built per call, pairing the latest term with the filter id lists fixed at
            // construction; each emission replaces finderSearchResults, and null Success data is
            // passed through unchanged.
            getFinderSearchResultsUseCase(
                GetFinderSearchResultsUseCaseParams(
                    term = term,
                    cityId = args.cityId,
                    date = args.date,
                    timeDuration = args.timeDuration,
                    filmIds = movieIds,
                    cinemasIds = cinemaIds,
                    experienceIds = experienceIds
                )
            ).collect { result ->
                mutableFinderSearchResults.value = when (result) {
                    is Resource.Error -> FinderSearchResultsState.Error(result)
                    is Resource.Loading -> FinderSearchResultsState.Loading
                    is Resource.Success -> FinderSearchResultsState.Success(result.data)
                }
            }
        }
    }

}
