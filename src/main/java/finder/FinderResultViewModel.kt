/*
 * Drives a paged list of finder results in which each film can be expanded to show its cinemas.
 * Query inputs come from the constructor args plus a mutable filter list. Any change to that list
 * clears the results and reloads from the first page through the paginator. The paginator's
 * callbacks turn each page into FinderResultFilmState rows, and toggleSection patches single rows
 * in that same list as cinemas load, expand or collapse. A separate FinderEvent flow carries Reset
 * or Refresh for the screen, and Refresh is sent when the preferred city changes.
 */
package finder

import app.jalvatia.PreferredCityViewModel
import app.commonui.models.FilterDataItem
import app.commonui.models.FilterDataType
import app.film.Film
import app.film.FilmCinema
import app.film.usecase.GetFinderFilmCinemasUseCaseParams
import app.film.usecase.GetFinderFilmCinemasUseCase
import app.film.usecase.GetFinderResultsUseCase
import app.film.usecase.GetFinderResultsUseCaseParams
import app.pagination.Paginator
import app.pagination.PaginatorState
import app.pagination.Resource
import com.selmeto.commonui.core.utils.LoadResult
import finder2.ExpandingState
import finder2.FinderResultFilmState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope as lifecycleScope
import user.usecases.DeleteAccountUseCase
import user.usecases.ObserveCurrentUserUseCase

class FinderResultViewModel(
    getPreferredCityUseCase: ObserveCurrentUserUseCase,
    setPreferredCityUseCase: DeleteAccountUseCase,
    private val finderResultsUseCase: GetFinderResultsUseCase,
    private val finderFilmCinemasUseCase: GetFinderFilmCinemasUseCase,
    private val args: FinderResultArgs,
) : PreferredCityViewModel<LoadResult>(
    getPreferredCityUseCase,
    setPreferredCityUseCase
) {
    /**
     * Starts as Reset. Only setLoadingState and onCityChanged write it, so it carries screen-level
     * signals and never list data.
     */
    private val state = MutableStateFlow<FinderEvent>(FinderEvent.Reset)
    val stateFlow: StateFlow<FinderEvent> = state

    /**
     * Seeded from the args and then only shrunk by removeFilter. Each new value makes the
     * collector in init restart loading.
     */
    private val filters: MutableStateFlow<List<FilterDataItem>> =
        MutableStateFlow(args.selectedFilters)
    val filtersFlow: StateFlow<List<FilterDataItem>> =
        filters

    private val cityState = MutableStateFlow<PaginatorState>(PaginatorState.Idle)
    val cityStateFlow: StateFlow<PaginatorState> = cityState

    /**
     * Each request splits the current filters by type into id lists. For example, two Cinema items
     * and one Film item give a cinemasIds of size two and a filmIds of size one. City, date and
     * time always come from args.
     */
    private val paginator = Paginator<Film>(
        paginationStateFlow = cityState,
        onSuccess = {
            if (it.page == 1) {
                // Page 1 replaces the list, so a reset or forced refresh never leaves stale rows
                // above the new first page.
                results.value = it.items.map { FinderResultFilmState(film = it) }
            } else {
                // Later pages are appended. Their rows are built fresh from the film, so they
                // start with the default expand state and no cinemas.
                results.value = results.value + it.items.map { FinderResultFilmState(film = it) }
            }
            selectedId.value = it.page + 1
        },
        onError = {
            if (it.data != null) {
                // Fallback data from an error is shown only when nothing is on screen, so an error
                // on page 3 keeps pages 1 and 2.
                if (resultsFlow.value.isEmpty()) {
                    results.value = it.data!!.items.map { FinderResultFilmState(film = it) }
                }
            }
        },
        request = { nextPage, onlyAdd ->
            val filters = filters.value
            val filmIds = filters.filter { it.type == FilterDataType.Film }.map { it.id }
            val cinemasIds = filters.filter { it.type == FilterDataType.Cinema }.map { it.id }
            val experienceIds = filters.filter { it.type == FilterDataType.Experience }.map { it.id }
            finderResultsUseCase.execute(
                GetFinderResultsUseCaseParams(
                    nextPage,
                    cityId = args.cityId,
                    date = args.date,
                    timeDuration = args.timeDuration,
                    filmIds = filmIds,
                    cinemasIds = cinemasIds,
                    experienceIds = experienceIds
                )
            )
        }
    )

    private val results: MutableStateFlow<List<FinderResultFilmState>> =
        MutableStateFlow(emptyList())
    val resultsFlow: StateFlow<List<FinderResultFilmState>> = results

    private val selectedId: MutableStateFlow<Int?> =
        MutableStateFlow(null)

    val selectedIdFlow: StateFlow<Int?> = selectedId

    /**
     * Must stay below the results and selectedId declarations, since the first load can reach the
     * paginator callbacks that write them. A StateFlow hands its current value to a new collector
     * at once, so this collect runs reset() immediately (the first page load) and again after
     * every removeFilter.
     */
    init {
        listenToCityChanges()
        lifecycleScope.launch {
            filtersFlow.collect {
                reset()
            }
        }
    }

    /**
     * Finds the row by film id, not by list position. Rows in the Loading state fall into the
     * empty branch, so taps during a fetch start no second request.
     */
    fun toggleSection(index: Int) {
        val filmState = resultsFlow.value.firstOrNull { it.film.id == index } ?: return
        when (filmState.expandingState) {
            ExpandingState.Collapsed -> {
                if (filmState.filmCinemasList.isEmpty()) {
                    loadCinemas(index)
                } else {
                    setExpandState(index, ExpandingState.Expanded)
                }
            }

            ExpandingState.Expanded -> {
                setExpandState(index, ExpandingState.Collapsed)
            }

            else -> {}
        }
    }

    /**
     * Resets the screen flow only; results and the paginator are left as they are.
     */
    fun setLoadingState() {
        state.value = FinderEvent.Reset
    }

    fun loadPage() {
        lifecycleScope.launch {
            paginator.loadPage()
        }
    }

    /**
     * fullReset empties the rows and starts again from page 1. Otherwise the paginator is
     * force-refreshed, and results change only when its callbacks fire.
     */
    fun refresh(fullReset: Boolean) {
        if (fullReset) {
            reset()
        } else {
            lifecycleScope.launch {
                paginator.forceRefresh()
            }
        }
    }

    /**
     * Removes the item by equality. If the item is not in the list, the new list equals the old
     * one, the StateFlow does not emit, and no reload happens.
     */
    fun removeFilter(filterItem: FilterDataItem) {
        filters.value = filters.value - filterItem
    }

    override fun onCityChanged() {
        state.value = FinderEvent.Refresh
    }

    /**
     * Rows are emptied before loadPage launches, so the first page lands on an empty list.
     */
    private fun reset() {
        selectedId.value = null
        clearPaginator()
        loadPage()
    }

    private fun clearPaginator() {
        paginator.reset()
        results.value = emptyList()
    }

    /**
     * Builds a new list instead of mutating the old one so that resultsFlow emits. Only the row
     * with the matching film id changes.
     */
    private fun setExpandState(index: Int, expandingState: ExpandingState) {
        results.value = results.value.map {
            if (it.film.id == index) {
                it.copy(expandingState = expandingState)
            } else {
                it
            }
        }
    }

    /**
     * Sets the cinemas and Expanded in one update, so observers never see cinemas on a collapsed
     * row.
     */
    private fun updateCinemas(index: Int, cinemas: List<FilmCinema>) {
        results.value = results.value.map {
            if (it.film.id == index) {
                it.copy(expandingState = ExpandingState.Expanded, filmCinemasList = cinemas)
            } else {
                it
            }
        }
    }

    /**
     * Sends only the cinema and experience filters, because the film is fixed by the id.
     */
    private fun loadCinemas(index: Int) {
        lifecycleScope.launch {
            val filters = filters.value
            val cinemasIds = filters.filter { it.type == FilterDataType.Cinema }.map { it.id }
            val experienceIds = filters.filter { it.type == FilterDataType.Experience }.map { it.id }
            finderFilmCinemasUseCase.execute(
                GetFinderFilmCinemasUseCaseParams(
                    filmId = index,
                    cityId = args.cityId,
                    date = args.date,
                    timeDuration = args.timeDuration,
                    cinemasIds = cinemasIds,
                    experienceIds = experienceIds
                )
            ).collect {
                when (it) {
                    is Resource.Error -> {
                        // The error reaches the screen as a one-off Failure event, and the row
                        // collapses so a later tap can retry.
                        emitScreenEvent(LoadResult.Failure(it))
                        setExpandState(index, ExpandingState.Collapsed)
                    }

                    is Resource.Loading -> {
                        setExpandState(index, ExpandingState.Loading)
                    }

                    is Resource.Success -> {
                        // Missing data becomes an empty list. The row expands with nothing in it,
                        // and after it is collapsed the next toggle fetches again because its list
                        // is still empty.
                        val data = it.data?.cinemas ?: emptyList()
                        updateCinemas(index, data)
                    }
                }
            }
        }
    }
}
