/*
 * Holds the cinema and experience filters picked for one film and date, and keeps each kind's
 * option list in step with the other kind's picks. The picks live in one state flow, and every
 * change assigns a new list to it. Each request sends the film id, the date and the user's city
 * id, plus the ids of the opposite kind of pick: cinemas are queried with the picked experience
 * ids, and experiences with the picked cinema ids. Each Resource result is mapped into the
 * cinemas, experiences and apply state flows. On creation the view model starts listening for city
 * changes and loads cinemas; experiences load only after cinemas succeed, and a failed select,
 * remove or reload puts the picks back.
 */
package app.galterio

import androidx.lifecycle.viewModelScope
import app.jalvatia.PreferredCityViewModel
import app.commonui.models.FilterDataItem
import app.commonui.models.FilterDataType
import app.film.FilmCinema
import app.film.FilmExperience
import app.film.usecase.GetFilterCinemasUseCaseParams
import app.film.usecase.GetFilterExperiencesUseCaseParams
import app.film.usecase.GetFilterCinemasUseCase
import app.film.usecase.GetFilterExperiencesUseCase
import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import state.FilterState
import user.usecases.GetCurrentUserUseCase
import user.usecases.ObserveCurrentUserUseCase
import user.usecases.DeleteAccountUseCase as SetPreferredCityUseCase

class GalteRioViewModel(
    getPreferredCityStateUseCase: ObserveCurrentUserUseCase,
    setPreferredCityUseCase: SetPreferredCityUseCase,
    private val getFilterCinemasUseCase: GetFilterCinemasUseCase,
    private val getFilterExperiencesUseCase: GetFilterExperiencesUseCase,
    private val args: GalteRioViewModelArgs,
    getPreferredCityUseCase: GetCurrentUserUseCase
) : PreferredCityViewModel<UiEvent>(getPreferredCityStateUseCase, setPreferredCityUseCase) {

    /**
     * This is read once at construction. When the use case returns no user, -1 is sent as the city
     * id in every request.
     */
    private val preferredCityId = getPreferredCityUseCase.invoke()?.id ?: -1

    /**
     * toMutableList copies the list, so the add and remove calls below never touch
     * args.selectedFilters.
     */
    private val _selectedFilters = MutableStateFlow(args.selectedFilters.toMutableList())
    /**
     * Every change assigns a fresh copy. Mutating the held list in place would set no new value,
     * so collectors would get no update.
     */
    val selectedFiltersFlow: StateFlow<List<FilterDataItem>> = _selectedFilters

    private val _cinemasState = MutableStateFlow<CinemaResult>(CinemaResult.Idle)
    val cinemasStateFlow: StateFlow<CinemaResult> = _cinemasState

    private val _experiencesState = MutableStateFlow<ExperienceResult>(ExperienceResult.Idle)
    val experiencesStateFlow: StateFlow<ExperienceResult> = _experiencesState

    /**
     * This tracks only the latest select, remove or reload action. On success the matching option
     * flow is updated as well.
     */
    private val _applyState = MutableStateFlow<FilterState>(FilterState.FilterIdle)
    val applyStateFlow: StateFlow<FilterState> = _applyState

    /**
     * The city listener is set up before the first cinema request starts.
     */
    init {
        listenToCityChanges()
        loadCinemaFilters()
    }

    // Cinemas are narrowed by the currently selected experiences
    private fun filterCinemas(onResult: (Resource<List<FilmCinema>>) -> Unit) {
        viewModelScope.launch {
            // The ids are read when the coroutine runs, so callers must update _selectedFilters
            // first. For example, with picks [Experience 7, Cinema 3], the cinema request gets
            // [7].
            val experienceIds = _selectedFilters.value.filter { it.type == FilterDataType.Experience }
                .map { it.id }

            // onResult runs for every Resource the use case emits, so each callback handles
            // Loading, Success and Error.
            getFilterCinemasUseCase.execute(
                params = GetFilterCinemasUseCaseParams(args.filmId, preferredCityId, args.date, experienceIds),
            ).collect { onResult(it) }
        }
    }

    // Experiences are narrowed by the currently selected cinemas
    private fun filterExperiences(onResult: (Resource<List<FilmExperience>>) -> Unit) {
        viewModelScope.launch {
            // For example, with picks [Cinema 3, Experience 7, Cinema 5], the experience request
            // gets [3, 5].
            val cinemasIds = _selectedFilters.value.filter { it.type == FilterDataType.Cinema }
                .map { it.id }

            getFilterExperiencesUseCase.execute(
                params = GetFilterExperiencesUseCaseParams(
                    args.filmId,
                    preferredCityId,
                    args.date,
                    cinemasIds
                )
            ).collect { onResult(it) }
        }
    }

    fun selectFilter(filterItem: FilterDataItem) {
        _selectedFilters.value = _selectedFilters.value.toMutableList().apply { add(filterItem) }

        // A cinema pick reloads the experience options, and an experience pick reloads the cinema
        // options. Any other type only changes the picks and sends no request.
        when (filterItem.type) {
            FilterDataType.Cinema -> filterExperiences { result ->
                _applyState.value = when (result) {
                    is Resource.Error -> {
                        // On failure the item is taken out again. remove drops the first element
                        // equal to it.
                        _selectedFilters.value = _selectedFilters.value.toMutableList().apply { remove(filterItem) }
                        FilterState.Error(result)
                    }

                    is Resource.Loading -> FilterState.FilterLoading

                    is Resource.Success -> {
                        // Selecting a cinema refreshes the experience options, which are stored in
                        // _experiencesState as ExperienceResult.
                        _experiencesState.value = ExperienceResult.Success(result.data)
                        // Success carries only the refreshed options of the opposite kind.
                        FilterState.Success(
                            filterType = filterItem.type,
                            experiences = result.data
                        )
                    }
                }
            }

            FilterDataType.Experience -> filterCinemas { result ->
                _applyState.value = when (result) {
                    is Resource.Error -> {
                        _selectedFilters.value = _selectedFilters.value.toMutableList().apply { remove(filterItem) }
                        FilterState.Error(result)
                    }

                    is Resource.Loading -> FilterState.FilterLoading

                    is Resource.Success -> {
                        // Selecting an experience refreshes the cinema options, which are stored
                        // in _cinemasState as CinemaResult.
                        _cinemasState.value = CinemaResult.Success(result.data)
                        FilterState.Success(
                            filterType = filterItem.type,
                            cinemas = result.data
                        )
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * The picks are split by kind before the list is cleared. Because the list is empty when both
     * requests read it, each request carries no ids of the other kind.
     */
    fun reloadSelectedFilters() {
        val cinemasFilters = _selectedFilters.value.filter { it.type == FilterDataType.Cinema }
        val experiencesFilters =
            _selectedFilters.value.filter { it.type == FilterDataType.Experience }

        _selectedFilters.value = mutableListOf()

        // Each kind sends its request only if it had picks. With no picks at all, nothing is
        // requested and the list just stays empty.
        if (cinemasFilters.isNotEmpty()) {
            filterExperiences { result ->
                _applyState.value = when (result) {
                    is Resource.Error -> {
                        // Only the kind whose request failed is put back, and it is appended after
                        // whatever the list holds by then.
                        _selectedFilters.value = _selectedFilters.value.toMutableList().apply { addAll(cinemasFilters) }
                        FilterState.Error(result)
                    }

                    is Resource.Loading -> FilterState.FilterLoading

                    is Resource.Success -> {
                        _experiencesState.value = ExperienceResult.Success(result.data)
                        // filterType names the kind that was reloaded, while the data holds the
                        // other kind's options.
                        FilterState.Success(
                            filterType = FilterDataType.Cinema,
                            experiences = result.data
                        )
                    }
                }
            }
        }

        if (experiencesFilters.isNotEmpty()) {
            filterCinemas { result ->
                _applyState.value = when (result) {
                    is Resource.Error -> {
                        _selectedFilters.value = _selectedFilters.value.toMutableList().apply { addAll(experiencesFilters) }
                        FilterState.Error(result)
                    }

                    is Resource.Loading -> FilterState.FilterLoading

                    is Resource.Success -> {
                        _cinemasState.value = CinemaResult.Success(result.data)
                        FilterState.Success(
                            filterType = FilterDataType.Experience,
                            cinemas = result.data
                        )
                    }
                }
            }
        }
    }

    /**
     * Only this path writes Error and Loading into _cinemasState, and _applyState is left alone.
     */
    fun loadCinemaFilters() {
        filterCinemas { result ->
            _cinemasState.value = when (result) {
                is Resource.Error -> CinemaResult.Error(result)
                is Resource.Loading -> CinemaResult.Loading
                is Resource.Success -> {
                    // Experiences are requested only after a cinema Success, so a cinema Error
                    // never starts that request.
                    loadExperienceFilters()
                    CinemaResult.Success(result.data)
                }
            }
        }
    }

    /**
     * Failures land in _experiencesState, and the picks are not changed.
     */
    fun loadExperienceFilters() {
        filterExperiences { result ->
            _experiencesState.value = when (result) {
                is Resource.Error -> ExperienceResult.Error(result)
                is Resource.Loading -> ExperienceResult.Loading
                is Resource.Success -> ExperienceResult.Success(result.data)
            }
        }
    }

    fun removeFilter(filterItem: FilterDataItem) {
        // The position is saved before the item is removed, so a failed request can put it back in
        // the same place. If the item is absent, the index is -1: nothing is removed, and nothing
        // is restored on error.
        val itemIndex = _selectedFilters.value.indexOf(filterItem)

        _selectedFilters.value = _selectedFilters.value.toMutableList().apply { remove(filterItem) }

        when (filterItem.type) {
            FilterDataType.Cinema -> filterExperiences { result ->
                _applyState.value = when (result) {
                    is Resource.Error -> {
                        // coerceAtMost caps the index at the current size. For example, with picks
                        // [C1, E2, C3], removing C3 saves index 2; if the list has shrunk to one
                        // item when the request fails, C3 goes in at index 1 instead, and add does
                        // not throw.
                        _selectedFilters.value = _selectedFilters.value.toMutableList().apply { if (itemIndex >= 0) add(itemIndex.coerceAtMost(size), filterItem) }
                        FilterState.Error(result)
                    }

                    is Resource.Loading -> FilterState.FilterLoading

                    is Resource.Success -> {
                        _experiencesState.value = ExperienceResult.Success(result.data)
                        FilterState.Success(
                            filterType = filterItem.type,
                            experiences = result.data
                        )
                    }
                }
            }

            // This mirrors the cinema branch: dropping an experience reloads the cinema options.
            FilterDataType.Experience -> filterCinemas { result ->
                _applyState.value = when (result) {
                    is Resource.Error -> {
                        _selectedFilters.value = _selectedFilters.value.toMutableList().apply { if (itemIndex >= 0) add(itemIndex.coerceAtMost(size), filterItem) }
                        FilterState.Error(result)
                    }

                    is Resource.Loading -> FilterState.FilterLoading

                    is Resource.Success -> {
                        _cinemasState.value = CinemaResult.Success(result.data)
                        FilterState.Success(
                            filterType = filterItem.type,
                            cinemas = result.data
                        )
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * The body is empty, so a city change triggers no reload, and preferredCityId keeps the value
     * read at construction.
     */
    override fun onCityChanged() {

    }
}
