/*
 * Loads a paged, filterable list of films for a city and exposes it alongside the pagination
 * state. A Paginator owns the load-state flow and calls back into this class. Its request lambda
 * reads the current filter fields to build each use case call, and its success and error handlers
 * merge pages into the films flow. updateFilters has to set a city first, because without a city
 * every request yields an error.
 */
package components.films

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.film.Film
import app.film.FilmStatus
import app.film.usecase.GetFilmsListUseCaseParams
import app.film.usecase.GetFilmsListUseCase
import app.pagination.Paginator
import app.pagination.PaginatorState
import app.pagination.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

open class FilmsListViewModel2(getFilmsListUseCase: GetFilmsListUseCase) : ViewModel() {

    private val mutableLoadState = MutableStateFlow<PaginatorState>(PaginatorState.Idle)
    val loadState: StateFlow<PaginatorState> = mutableLoadState

    private val mutableFilms = MutableStateFlow<List<Film>>(listOf())
    val films: StateFlow<List<Film>> = mutableFilms

    private val paginator = Paginator(
        paginationStateFlow = mutableLoadState,
        onSuccess = { page ->
            when {
                // Page 1 replaces the list, so new filters start clean. A later page is appended
                // unless all its items are already present. For example, [A,B] plus page 2 [C,D]
                // gives [A,B,C,D], and receiving the same page 2 again leaves the list unchanged.
                page.page == 1 -> {
                    mutableFilms.value = page.items
                }
                !mutableFilms.value.containsAll(page.items) -> {
                    val newFilms = mutableFilms.value + page.items
                    mutableFilms.value = newFilms
                }
            }
        },
        onError = { failure ->
            failure.data?.let {
                // Data carried by a failure replaces the list only when films are already shown.
                if(films.value.isNotEmpty())
                mutableFilms.value = it.items
            }
        },
        request = { pageNumber, forceRefresh ->
            if (cityId != null)
                getFilmsListUseCase.execute(
                    params = GetFilmsListUseCaseParams(
                        page = pageNumber,
                        cityId = cityId!!,
                        type = listingType,
                        cinemas = cinemaIds,
                        experiences = experienceIds,
                        forceReload = forceRefresh
                    )
                )
            else flow { emit(Resource.Error()) }
        }
    )

    /**
     * These filter fields are declared after the paginator but are read only when its request
     * lambda runs, so they hold the values set by updateFilters.
     */
    private var listingType: FilmStatus? = null

    /**
     * With a null city, the request emits a single Resource.Error instead of calling the use case.
     */
    private var cityId: Int? = null

    private var cinemaIds: List<Int>? = null

    private var experienceIds: List<Int>? = null

    private fun resetFilms() {
        paginator.reset()
        mutableFilms.value = listOf()
    }

    fun updateFilters(
        filmsListingType: FilmStatus,
        cityId: Int?,
        cinemas: List<Int>? = null,
        experiences: List<Int>? = null
    ) {
        // Returns early when nothing changed, which avoids a reset and reload; a null cinemas or
        // experiences argument keeps the stored list rather than clearing it.
        if (
            this.listingType == filmsListingType &&
            this.cityId == cityId &&
            this.cinemaIds == cinemas &&
            this.experienceIds == experiences
        )
            return
        this.listingType = filmsListingType
        this.cityId = cityId
        this.cinemaIds = cinemas ?: cinemaIds
        this.experienceIds = experiences ?: experienceIds
        // Clears the paginator and the list before requesting a page under the new filters.
        resetFilms()
        loadNextPage()
    }

    fun loadNextPage() {
        viewModelScope.launch {
            paginator.loadPage()
        }
    }


    fun refresh() {
        viewModelScope.launch {
            // The request lambda forwards the refresh flag to the use case as forceReload.
            paginator.forceRefresh()
        }
    }

}
