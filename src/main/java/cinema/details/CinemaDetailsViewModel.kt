/*
 * Loads one cinema's details through the use case and maps each emitted resource to a
 * CinemaDetailsState exposed as state, with a separate isLoading flag for user-triggered
 * refreshes. The first load starts from init, and loadCinemaDetails can be called again later.
 * Each call launches a new collection in viewModelScope. When showLoading is true, only successes
 * change state, so a refresh that fails or reports progress leaves the shown content in place.
 */
package cinema.details

import androidx.lifecycle.viewModelScope
import app.pagination.Resource
import app.cinema.usecase.GetCinemaDetailsUseCase
import app.cinema.usecase.GetCinemaDetailsUseCaseParams
import com.selmeto.commonui.core.utils.LoadResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import viewmodels.BaseViewModel

class CinemaDetailsViewModel(
    private val getCinemaDetailsUseCase: GetCinemaDetailsUseCase,
    private val cinemaId: Int,
) : BaseViewModel<LoadResult>() {
    private val mutableState = MutableStateFlow<CinemaDetailsState>(CinemaDetailsState.Loading)
    val state: StateFlow<CinemaDetailsState> get() = mutableState

    private val mutableLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> get() = mutableLoading

    init {
        loadCinemaDetails()
    }

    /**
     * Pass showLoading as true for a refresh: isLoading is raised here and lowered again on
     * Success or Error.
     */
    fun loadCinemaDetails(showLoading: Boolean = false) {
        if(showLoading) {
            mutableLoading.value = true
        }
        viewModelScope.launch {
            getCinemaDetailsUseCase.execute(
                GetCinemaDetailsUseCaseParams(cinemaId)
            ).collect{ data ->
                when (data) {
                    is Resource.Success -> {
                        mutableLoading.value = false
                        mutableState.value = CinemaDetailsState.Data(data.data!!)
                    }
                    is Resource.Error -> {
                        mutableLoading.value = false
                        if(!showLoading) {
                            if(data.data == null) {
                                mutableState.value = CinemaDetailsState.Error(data)
                            } else {
                                // An error that still carries cached data keeps the screen on that
                                // data and reports the failure as a one-off screen event instead
                                // of replacing the content.
                                emitScreenEvent(LoadResult.Failure(data))
                                mutableState.value = CinemaDetailsState.Data(data.data!!)
                            }
                        }
                    }
                    is Resource.Loading -> {
                        if(!showLoading) {
                            mutableState.value = CinemaDetailsState.Empty
                        }
                    }
                }
            }
        }
    }
}
