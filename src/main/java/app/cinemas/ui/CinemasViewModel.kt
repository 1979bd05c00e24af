/*
 * Loads cinemas for the current user's city and turns each result into screen state. On creation
 * it watches the current user; each non-null user starts loadCinemas with that user's id.
 * loadCinemas collects the use case's Resource flow and maps Success, Loading and Error to a
 * CinemasState. It also drives a separate loading flag that only a refresh raises. Errors outside
 * a refresh also send a screen event.
 */
package app.cinemas.ui

import androidx.lifecycle.viewModelScope
import app.pagination.Resource
import cinema.Cinema
import app.cinema.usecase.GetCinemasUseCase
import app.cinema.usecase.GetCinemasUseCaseParams
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import user.usecases.ObserveCurrentUserUseCase
import viewmodels.BaseViewModel

class CinemasViewModel(
    private val getCinemasUseCase: GetCinemasUseCase,
    private val getPreferredCityStateUseCase: ObserveCurrentUserUseCase
) : BaseViewModel<CinemasEvent>() {

    /**
     * Set from each current-user emission; loadCinemas uses its own parameter, not this field.
     */
    var cityId: Int? = null

    /**
     * Holds the running collection, so a later call can cancel it before starting a new one.
     */
    private var loadCinemasJob: Job? = null

    private val _cinemasStateFlow = MutableStateFlow<CinemasState>(CinemasState.Loading)
    val cinemasStateFlow: StateFlow<CinemasState> = _cinemasStateFlow

    /**
     * Becomes true only for a refresh, and false again on Success, on Error, or after 100 ms when
     * cityId is null.
     */
    private val _loadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = _loadingFlow

    init {
        viewModelScope.launch {
            getPreferredCityStateUseCase().collect {
                // Null users are skipped, so the state stays as it was.
                it?.let {
                    cityId = it.id
                    loadCinemas(it.id)
                }
            }
        }
    }

    fun loadCinemas(
        cityId: Int?,
        isRefresh: Boolean = false
    ) {
        if (isRefresh)
            _loadingFlow.value = true
        cityId?.let {
            // Each call replaces the previous collection in viewModelScope.
            loadCinemasJob?.cancel()
            loadCinemasJob = viewModelScope.launch {
                getCinemasUseCase(
                    GetCinemasUseCaseParams(it)
                ).collect { result ->
                    val loadedCinemas = result.data

                    when (result) {
                        is Resource.Success -> {
                            _loadingFlow.value = false

                            // A success with null or empty data becomes Error with no resource, so
                            // Empty can only come from a Loading result.
                            _cinemasStateFlow.value = if (loadedCinemas.isNullOrEmpty()) {
                                CinemasState.Error<List<Cinema>>()
                            } else {
                                CinemasState.Data(loadedCinemas)
                            }
                        }
                        is Resource.Loading -> {
                            // During a refresh, Loading results leave the current state as it is,
                            // so the list already shown stays visible.
                            if (!isRefresh) {
                                _cinemasStateFlow.value = if (loadedCinemas.isNullOrEmpty()) {
                                    CinemasState.Empty
                                } else {
                                    CinemasState.Data(loadedCinemas)
                                }
                            }
                        }
                        is Resource.Error -> {
                            _loadingFlow.value = false

                            // A refresh error only clears the loading flag; no event is sent and
                            // the state is kept.
                            if (!isRefresh) {
                                emitScreenEvent(CinemasEvent.ShowErrorMessageEvent(result))
                                // If the error still carries cinemas, they stay on screen as Data
                                // even though the error event was sent.
                                _cinemasStateFlow.value = if (loadedCinemas.isNullOrEmpty()) {
                                    CinemasState.Error(result)
                                } else {
                                    CinemasState.Data(loadedCinemas)
                                }
                            }
                        }
                    }
                }
            }
        } ?: run {
            // With no cityId nothing is loaded, but the loading flag is still cleared after a 100
            // ms delay.
            viewModelScope.launch {
                delay(100)
                _loadingFlow.value = false
            }
        }
    }
}
