/*
 * Loads the session dates for a city's offer, then pages through the films for the first date,
 * exposing each result as a state flow. Construction starts the session fetch, and each successful
 * result calls onSessionsLoaded. That call drops the current paginator and builds a new one only
 * for a present, enabled date. Paginator callbacks fill the film list, and refresh reloads either
 * the sessions or the current paginator.
 */
package app.offers.films

import androidx.lifecycle.viewModelScope
import app.film.Film
import app.film.usecase.GetOfferFilmsUseCase
import app.film.usecase.GetOfferFilmsUseCaseParams
import app.commonui.models.OfferInputModel
import app.pagination.Paginator
import app.pagination.PaginatorState
import app.pagination.Resource
import appstate.SessionDate
import com.selmeto.commonui.core.utils.UiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import offers.usecases.GetOfferFilmsSessionsUseCase
import offers.usecases.GetOfferFilmsSessionsUseCaseParams
import state.ShowTimesState
import viewmodels.BaseViewModel

class OfferFilmsViewModel(private val getOfferFilmsSessionsUseCase: GetOfferFilmsSessionsUseCase,
                          private val getOfferFilmsUseCase: GetOfferFilmsUseCase,
                          private val offerFilmsViewModelParams : OfferFilmsViewModelParams) : BaseViewModel<UiEvent>() {
    private val filmsState = MutableStateFlow<ShowTimesState>(ShowTimesState.Data(listOf()))
    val filmsStateFlow: StateFlow<ShowTimesState> = filmsState
    var page = -1
    private val sessionState = MutableStateFlow<SessionDate?>(null)
    val sessionStateFlow: StateFlow<SessionDate?> = sessionState
    private val offerState = MutableStateFlow<OfferInputModel?>(null)
    val offerStateFlow: StateFlow<OfferInputModel?> = offerState
    private val pageState = MutableStateFlow<PaginatorState>(PaginatorState.Idle)
    val pageStateFlow : StateFlow<PaginatorState> = pageState
    private val filmsListState = MutableStateFlow<List<Film>>(emptyList())
    val filmsListStateFlow : StateFlow<List<Film>> = filmsListState
    private var paginator : Paginator<Film>? = null
    var sessionId: Int? = null
    var selectedSession: Film? = null
    var experienceId: Int? = null
    val cinemaId: Int get() = offerFilmsViewModelParams.cityId

    init {
        getSessions()
    }

    fun getSessions()  {
        // Until new sessions arrive, loadPage and a non-forced refresh find no paginator and do
        // nothing.
        sessionState.value = null
        paginator = null
        viewModelScope.launch {
            getOfferFilmsSessionsUseCase(GetOfferFilmsSessionsUseCaseParams(
                    offerFilmsViewModelParams.cityId, offerFilmsViewModelParams.offer.id
            )).collect { value ->
                val state = when(value) {
                    is Resource.Success -> {
                        // A null data list becomes an empty one, so firstOrNull yields null and
                        // onSessionsLoaded clears the film list.
                        val sessionsList = ShowTimesState.Data(value.data ?: emptyList())
                        onSessionsLoaded(sessionsList.showTimes.firstOrNull())
                        sessionsList
                    }
                    is Resource.Error -> ShowTimesState.Error(value)
                    is Resource.Loading -> ShowTimesState.ShowTimesIdle
                }
                filmsState.value = state
            }
        }
    }

    private fun initPaginator() {
        filmsListState.value = emptyList()
        // Without a present, enabled date no paginator is built; the fetch lambda below reads the
        // date with !! and relies on this.
        if (sessionStateFlow.value == null) return
        if(sessionStateFlow.value!!.isDisabled) return

        // Declared before construction so the callbacks can capture this variable and compare it
        // with paginator once the instance is assigned.
        var newPaginator: Paginator<Film>? = null
        newPaginator = Paginator(pageState, onSuccess@{
            // A page from a paginator replaced since it asked is dropped.
            if (paginator !== newPaginator) return@onSuccess
            // Page 1 replaces the list and later pages append: with 20 films listed, a page 2 of
            // 20 films leaves 40.
            if(it.page == 1) {
                filmsListState.value = it.items
            } else {
                filmsListState.value = filmsListState.value + it.items
            }
        }, onError@{
            if (paginator !== newPaginator) return@onError
            // On errors other than 503, show the error's data if nothing is listed yet
            if (it.statusCode == null || it.statusCode != 503 ) {
                if (it.data != null && filmsListStateFlow.value.isEmpty()) {
                    filmsListState.value = it.data!!.items
                }
            }
        }, { nextPage, _ ->
            return@Paginator getOfferFilmsUseCase(GetOfferFilmsUseCaseParams(nextPage, offerFilmsViewModelParams.cityId,
                    offerFilmsViewModelParams.offer.id, sessionStateFlow.value!!.date))
        })
        paginator = newPaginator
        loadPage()
    }

    fun loadPage() {
        viewModelScope.launch {
            paginator?.loadPage()
        }
    }

    fun refresh(forceRefresh: Boolean) {
        // True reloads sessions, which rebuilds the paginator; false only refreshes the current
        // paginator and does nothing when none exists.
        if (forceRefresh) {
            getSessions()
        } else {
            viewModelScope.launch {
                paginator?.forceRefresh()
            }
        }
    }

    fun onSessionsLoaded(sessionDate: SessionDate?) {
        sessionState.value = sessionDate
        // Nulled before any rebuild so in-flight callbacks of the old paginator see a different
        // instance and return early.
        paginator = null

        if (sessionDate == null || sessionDate.isDisabled) {
            // With no usable date the list is cleared and the page state reset to Idle, since no
            // paginator will update them.
            filmsListState.value = emptyList()
            pageState.value = PaginatorState.Idle
        } else {
            initPaginator()
        }
    }

    fun selectOffer(offer: OfferInputModel) {
        offerState.value = offer
    }

    fun clearOffer() {
        offerState.value = null
    }

    fun selectExperience(id: Int) {
        experienceId = id
    }

    fun selectSession(id: Int) {
        sessionId = id
    }

    fun selectFilm(film: Film) {
        selectedSession = film
    }
}
