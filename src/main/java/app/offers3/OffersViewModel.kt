/*
 * Loads the offer list for the city in the inherited cityFlow and publishes it through read-only
 * state flows: offers for the list, offersResult for idle, error or data state, loading for a
 * refresh indicator, and cityName for a value fetched once at start. A plain load clears the list
 * and moves offersResult through each stage, while a refresh keeps the list and toggles only
 * loading.
 */
package app.offers3

import androidx.lifecycle.viewModelScope
import app.jalvatia.PreferredCityViewModel
import com.selmeto.commonui.core.utils.UiEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import offer.Offer
import offers.usecases.GetOffersListUseCase
import offers.usecases.GetOffersListUseCaseParams
import offers.usecases.GetTokenUseCase
import app.pagination.Resource
import state.ValueState
import user.usecases.DeleteAccountUseCase
import user.usecases.ObserveCurrentUserUseCase

class OffersViewModel(
    getPreferredCityUseCase : ObserveCurrentUserUseCase,
    setPreferredCityUseCase : DeleteAccountUseCase,
    private val getOffersListUseCase: GetOffersListUseCase,
    private val getOfferDescriptionUseCase : GetTokenUseCase
) : PreferredCityViewModel<UiEvent>(getPreferredCityUseCase,setPreferredCityUseCase){

    private val mutableOffersResult = MutableStateFlow<ValueState>(ValueState.Data(listOf<Offer>()))
    val offersResult : StateFlow<ValueState> = mutableOffersResult

    private val mutableOffers = MutableStateFlow<List<Offer>>(listOf())
    val offers : StateFlow<List<Offer>> = mutableOffers

    private val mutableCityName = MutableStateFlow<String?>(null)
    val cityName : StateFlow<String?> = mutableCityName

    private val mutableLoading =  MutableStateFlow(false)
    val loading : StateFlow<Boolean> = mutableLoading

    /**
     * Holds the collection started by the last loadOffers call, so the next call can cancel it.
     */
    private var offersJob : Job? = null


    init {
        viewModelScope.launch {
            // Runs concurrently with listenToCityChanges, and cityName stays null until this
            // suspend call returns.
            mutableCityName.value = getOfferDescriptionUseCase()
        }
        listenToCityChanges()
    }

    fun loadOffers(refresh : Boolean = false){
        if (refresh)
            mutableLoading.value = true
        else
            mutableOffers.value = listOf()
        
        // Cancelling first stops an older collection from overwriting the results of the newer
        // request.
        offersJob?.cancel()
        if (cityFlow.value != null) {
            offersJob = viewModelScope.launch {
                getOffersListUseCase(
                    GetOffersListUseCaseParams(
                        cityFlow.value!!.id,
                    )
                ).collect { result ->
                    when (result) {
                        is Resource.Error -> {
                            mutableLoading.value = false
                            // On refresh, an error leaves offersResult and the shown list
                            // unchanged, and only the indicator stops.
                            if (!refresh)
                                mutableOffersResult.value = ValueState.Error(result)
                        }

                        is Resource.Loading -> {
                            if (!refresh)
                                mutableOffersResult.value = ValueState.ValueIdle
                        }

                        is Resource.Success -> {
                            mutableLoading.value = false
                            val state = ValueState.Data(result.data)
                            // A null payload becomes an empty list, so offers never holds null.
                            mutableOffers.value = state.data ?: listOf()
                            mutableOffersResult.value = state
                        }
                    }
                }
            }
        }else{
            // No city selected: only end the loading indicator after a short delay
            viewModelScope.launch {
                delay(100)
                mutableLoading.value = false
            }
        }
    }


    /**
     * Each city change runs a full, non-refresh load, which clears the current list first.
     */
    override fun onCityChanged() {
        loadOffers()
    }

}
