/*
 * Drives a showtimes screen through a chain of loads: a city fetches its cinemas, the first Cinema
 * goes into _selectedDate, that cinema's SessionDate list is fetched, and the first SessionDate in
 * _selectedCinema starts a Paginator of Film pages. Each step drops the work of the previous
 * selection: cinemasJob and showTimesJob are cancelled before relaunch, and the paginator field is
 * nulled or replaced so callbacks from an older Paginator are ignored. Cinemas are exposed in
 * dates, session dates in filmsState, accumulated films in films and paging progress in
 * screenState.
 */
package showtimes

import androidx.lifecycle.viewModelScope
import app.jalvatia.PreferredCityViewModel
import app.film.Film
import app.pagination.Paginator
import app.pagination.PaginatorState
import app.pagination.Resource
import appstate.SessionDate
import cinema.Cinema
import cinemas.CinemasState
import app.cinema.usecase.GetCinemasUseCase
import app.cinema.usecase.GetCinemasUseCaseParams
import com.selmeto.commonui.core.utils.UiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import showtimes2.GetShowTimesDatesUseCase
import showtimes2.GetShowTimesDatesUseCaseParameters
import showtimes2.GetShowTimesFilmsListUseCase
import showtimes2.GetShowTimesFilmsListUseCaseParams
import state.ShowTimesState
import user.usecases.DeleteAccountUseCase
import user.usecases.ObserveCurrentUserUseCase

class ShowTimesViewModel(
    getPreferredCityUseCase: ObserveCurrentUserUseCase,
    setPreferredCityUseCase: DeleteAccountUseCase,
    private val getCinemasUseCase: GetCinemasUseCase,
    private val getShowTimesDatesUseCase: GetShowTimesDatesUseCase,
    private val getFilmsListUseCase: GetShowTimesFilmsListUseCase
) : PreferredCityViewModel<UiEvent>(getPreferredCityUseCase, setPreferredCityUseCase) {

    /**
     * Current films pager; its identity is what the success and error callbacks compare against to
     * discard results from a replaced pager.
     */
    private var paginator: Paginator<Film>? = null
    private var showTimesJob: Job? = null
    private var cinemasJob: Job? = null

    private val _dates: MutableStateFlow<CinemasState> = MutableStateFlow(CinemasState.Data(emptyList()))
    val dates: StateFlow<CinemasState> = _dates
    private val _selectedDate = MutableStateFlow<Cinema?>(null)
    val selectedDate: MutableStateFlow<Cinema?> get() = _selectedDate
    private val _refreshing = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = _refreshing
    private val _filmsState = MutableStateFlow<ShowTimesState>(ShowTimesState.Data(emptyList()))
    val filmsState: StateFlow<ShowTimesState> = _filmsState
    private val _selectedCinema = MutableStateFlow<SessionDate?>(null)
    val selectedCinema: StateFlow<SessionDate?> = _selectedCinema
    private val _screenState = MutableStateFlow<PaginatorState>(PaginatorState.Idle)
    val screenState: StateFlow<PaginatorState> = _screenState
    private val _films: MutableStateFlow<List<Film>> = MutableStateFlow(emptyList())
    val films: StateFlow<List<Film>> = _films

    init {
        listenToCityChanges()
    }

    private fun resetContent() {
        _films.value = emptyList()
        _screenState.value = PaginatorState.Idle
    }

    private fun initPaginator() {
        _films.value = emptyList()
        // Paging needs a city, a Cinema and a SessionDate; if any is missing, films stay cleared
        // and no Paginator is built.
        if (cityFlow.value == null || _selectedDate.value == null || _selectedCinema.value == null) return
        val checkSelectedCinema = _selectedCinema.value

        // A disabled SessionDate also gets no Paginator.
        if (checkSelectedCinema == null || checkSelectedCinema.isDisabled) return
        // Declared before assignment so the callbacks below can capture it and compare it with the
        // paginator field.
        var newPaginator: Paginator<Film>? = null
        newPaginator = Paginator(
            paginationStateFlow = _screenState,
            request = { page, forceRefresh ->
                getFilmsListUseCase.execute(
                    GetShowTimesFilmsListUseCaseParams(
                        page = page,
                        cityId = cityFlow.value?.id!!,
                        cinemaId = _selectedDate.value?.id!!,
                        date = _selectedCinema.value!!.date,
                        forceReload = forceRefresh,
                    )
                )
            },
            onSuccess = onSuccess@{ result ->
                if (paginator !== newPaginator) return@onSuccess
                // Page 1 replaces the list and later pages append, e.g. 20 items on page 1 plus 15
                // on page 2 give 35.
                if (result.page == 1) {
                    _films.value = result.items
                } else {
                    _films.value += result.items
                }
            },
            onError = onError@{ e ->
                if (paginator !== newPaginator) return@onError
                // Items carried by the error are shown only when no films are listed yet, so they
                // never overwrite pages already loaded.
                e.data?.items?.let { result ->
                    if (_films.value.isEmpty()) {
                        _films.value = result
                    }
                }
            }
        )
        // Published only after construction, making this the one Paginator whose callbacks take
        // effect.
        paginator = newPaginator

        loadPage()
    }

    fun loadCinemas() {
        if (cityFlow.value == null) return
        // Clears the previous session dates and selected SessionDate before the new cinema list
        // arrives.
        _filmsState.value = ShowTimesState.Data(emptyList())
        _selectedCinema.value = null
        cinemasJob?.cancel()
        cinemasJob = viewModelScope.launch {
            val cityId = cityFlow.value?.id!!
            getCinemasUseCase.execute(
                GetCinemasUseCaseParams(
                    cityId = cityId,
                )
            ).collect { result ->
                    when (result) {
                        is Resource.Success -> {
                            val cinemas = result.data.orEmpty()
                            // The first cinema, or null for an empty list, is selected before
                            // dates is published, which starts loadShowTimes for it.
                            setSelectedDate(cinemas.firstOrNull())

                            _dates.value = CinemasState.Data(cinemas)
                        }
                        is Resource.Error -> {
                            _dates.value = CinemasState.Error(result)
                        }
                        is Resource.Loading -> {
                            // Loading is shown as Empty, so the previous cinema list disappears
                            // while fetching.
                            _dates.value = CinemasState.Empty
                        }
                    }
                }
        }
    }

    fun loadShowTimes(forceReload: Boolean = false) {
        // Cancelled even when the guard below returns, so an outdated date request cannot complete
        // after the selection was cleared.
        showTimesJob?.cancel()
        if (cityFlow.value == null || _selectedDate.value == null) return
        resetContent()

        showTimesJob = viewModelScope.launch {
            val cityId = cityFlow.value?.id!!
            val cinemaId = _selectedDate.value?.id!!
            getShowTimesDatesUseCase.execute(
                GetShowTimesDatesUseCaseParameters(
                    cityId = cityId,
                    cinemaId = cinemaId,
                    forceReload = forceReload
                )
            ).collect { result ->
                    when (result) {
                        is Resource.Success -> {
                            val dates = result.data.orEmpty()
                            val showTimes = ShowTimesState.Data(dates)
                            // Auto-selecting the first SessionDate rebuilds the Paginator, or
                            // clears the films when the list is empty or that date is disabled.
                            setSelectedCinema(dates.firstOrNull())
                            _filmsState.value = showTimes
                        }
                        is Resource.Error -> {
                            _filmsState.value = ShowTimesState.Error(result)
                        }
                        is Resource.Loading -> {
                            _filmsState.value = ShowTimesState.ShowTimesIdle
                        }
                    }
                }
        }
    }

    fun loadPage() {
        viewModelScope.launch {
            // Does nothing while no Paginator exists, e.g. right after a selection change.
            paginator?.loadPage()
        }
    }

    fun refresh(silent: Boolean = false) {
        // A visible refresh raises the spinner; a silent one clears the films instead.
        if (!silent) {
            _refreshing.value = true
        } else {
            _films.value = emptyList()
        }
            // Reloads session dates with forceReload, which later auto-selects the first date and
            // rebuilds the Paginator.
            loadShowTimes(forceReload = true)
        // Acts on whatever Paginator is current when the coroutine runs, and clears refreshing
        // once forceRefresh returns, without waiting for the date reload.
        viewModelScope.launch {
            paginator?.forceRefresh()
            _refreshing.value = false
        }
    }

    fun setSelectedDate(date: Cinema?) {
        // Dropping the old Paginator first turns its pending callbacks into no-ops.
        paginator = null
        _selectedDate.value = date
        loadShowTimes()
    }

    fun setSelectedCinema(date: SessionDate?) {
        paginator = null
        _selectedCinema.value = date
        // A null or disabled SessionDate clears films and resets paging to Idle.
        if (date == null || date.isDisabled) {
            resetContent()
        } else {
            initPaginator()
        }
    }

    override fun onCityChanged() {
        // Clears the cinema selection and Paginator so nothing from the old city is paged while
        // the new city's cinemas load.
        _selectedDate.value = null
        paginator = null
        loadCinemas()
    }
}
