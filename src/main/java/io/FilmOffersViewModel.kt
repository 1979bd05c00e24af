/*
 * Loads offers for one city, film and optional date as soon as the view model is created, and
 * tracks which offer is selected. An inner collector turns each Resource from the use case into a
 * ValueState for uiState. Successful loads are also published to offers, and the selection is kept
 * apart from both.
 */
package io

import androidx.lifecycle.viewModelScope
import app.commonui.models.OfferInputModel
import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import offer.Offer
import offers.usecases.GetOffersListUseCase
import offers.usecases.GetOffersListUseCaseParams
import state.ValueState
import viewmodels.BaseViewModel

class FilmOffersViewModel(
    private val args: FilmOffersParams,
    private val getOffersListUseCase: GetOffersListUseCase,
) : BaseViewModel<UiEvent>() {
    /**
     * The state starts as Data with an empty list rather than idle, and stays that way until the
     * use case emits.
     */
    private val mutableUiState = MutableStateFlow<ValueState>(ValueState.Data(emptyList<Offer>()))
    val uiState: StateFlow<ValueState> = mutableUiState

    private val mutableOffers = MutableStateFlow<List<Offer>>(emptyList())
    val offers: StateFlow<List<Offer>> get() = mutableOffers

    private val mutableSelectedOffer = MutableStateFlow<OfferInputModel?>(null)
    val selectedOffer: StateFlow<OfferInputModel?> = mutableSelectedOffer

    // Maps each use case result to the UI state; loaded offers are also published separately.
    private inner class FilmOffersCollector : FlowCollector<Resource<List<Offer>>> {
        override suspend fun emit(value: Resource<List<Offer>>) {
            val data = when (value) {
                is Resource.Error -> ValueState.Error(value)
                is Resource.Loading -> ValueState.ValueIdle
                is Resource.Success -> {
                    val loaded = ValueState.Data(value.data)
                    // A Success with null data publishes an empty list. Error and Loading leave
                    // offers untouched, so the list that loadFilmOffers cleared stays empty.
                    mutableOffers.value = loaded.data ?: emptyList()
                    loaded
                }
            }
            mutableUiState.value = data
        }

    }

    init {
        loadFilmOffers()
    }

    fun clearSelectedOffer() {
        mutableSelectedOffer.value = null
    }

    /**
     * Each call clears offers and then launches its own collection in viewModelScope, which ends
     * when the view model is cleared.
     */
    fun loadFilmOffers() {
        mutableOffers.value = emptyList()
        viewModelScope.launch {
            getOffersListUseCase(
                GetOffersListUseCaseParams(
                    cityId = args.cityId,
                    filmId = args.filmId,
                    date = args.date,
                ),
            ).collect(FilmOffersCollector())
        }
    }

    /**
     * The offer is stored as given, without any check against the loaded list, and it stays
     * through reloads until clearSelectedOffer is called.
     */
    fun selectOffer(offer: OfferInputModel) {
        mutableSelectedOffer.value = offer
    }
}
