/*
 * Loads one offer's details for the city id taken from the current user and exposes the outcome as
 * a state flow that starts as Loading. Failures are also emitted as screen events through the base
 * view model. Construction triggers the first load, and each later getOfferDetails call starts a
 * new collection in viewModelScope.
 */
package app.offerdetails

import androidx.lifecycle.viewModelScope
import app.pagination.Resource
import com.selmeto.commonui.core.utils.LoadResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import offer.Offer
import offers.usecases.GetOfferDetailsUseCase
import offers.usecases.GetOfferDetailsUseCaseParams
import user.usecases.GetCurrentUserUseCase
import viewmodels.BaseViewModel

class OfferDetailsViewModel(
    private val args: OfferDetailsArgs,
    private val getOfferDetailsUseCase: GetOfferDetailsUseCase,
    private val getPreferredCityUseCase: GetCurrentUserUseCase
) : BaseViewModel<LoadResult>() {
    private val mutableState = MutableStateFlow<OfferDetailsState>(OfferDetailsState.Loading)
    private val state = mutableState as StateFlow<OfferDetailsState>

    init {
        getOfferDetails()
    }

    fun getOfferDetails() {
        viewModelScope.launch {
            // With no city id, nothing is requested and the state keeps its current value, Loading
            // on the first call.
            getPreferredCityId()?.let { cityId ->
                getOfferDetailsUseCase(GetOfferDetailsUseCaseParams(cityId, args.offerId))
                    .collect { result ->
                        when (result) {
                            is Resource.Success -> {
                                result.data?.let {
                                    mutableState.value = OfferDetailsState.Data(it)
                                } ?: run {
                                    // A success without data becomes a synthetic error, sent both
                                    // as an event and as state.
                                    val error = Resource.Error<Offer>(-2, -2, "")
                                    emitScreenEvent(LoadResult.Failure(error))
                                    mutableState.value = OfferDetailsState.Error(error)
                                }
                            }
                            is Resource.Error -> {
                                // An error that still carries an offer shows that offer, and the
                                // failure goes out only as an event.
                                result.data?.let {
                                    emitScreenEvent(LoadResult.Failure(result))
                                    mutableState.value = OfferDetailsState.Data(it)
                                } ?: run {
                                    mutableState.value = OfferDetailsState.Error(result)
                                }
                            }
                            is Resource.Loading -> {
                                // The use case's Loading maps to Idle, so the first Loading it
                                // emits replaces the initial Loading state.
                                mutableState.value = OfferDetailsState.Idle
                            }
                        }
                    }
            }
        }
    }

    /**
     * Returns the id of whatever the current-user use case returns, or null when that use case
     * returns null.
     */
    fun getPreferredCityId(): Int? {
        return getPreferredCityUseCase()?.id
    }

    fun getState(): StateFlow<OfferDetailsState> = state
}
