package app.selectcity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.city2.City
import app.city5.GeoLocationRequest
import app.city5.GetCitiesPageUseCase
import app.city5.GetCitiesUseCase
import app.pagination.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import state.GetCitiesState
import state.RequestState
import user.usecases.DeleteAccountUseCase
import user.usecases.SetPreferredCityParams

/**
 * Selects default city.
 *
 * @property getCitiesUseCase used for obtaining list of predefined cities.
 * @property getCityByLocationUseCase used for recognizing optimal city for current user location.
 * @property setPreferredCityUseCase sets preferred city for user.
 */
class SelectCityViewModel(
    private val getCitiesUseCase: GetCitiesUseCase,
    private val getCityByLocationUseCase: GetCitiesPageUseCase,
    private val setPreferredCityUseCase: DeleteAccountUseCase
) : ViewModel() {

    // All available cities state. Default in idle.
    private val citiesState = MutableStateFlow<GetCitiesState>(GetCitiesState.CitiesIdle)
    /**
     * Read-only view, so only this view model changes the cities state.
     */
    val cities = citiesState as StateFlow<GetCitiesState>

    // Optimal city for user location. Default in empty result.
    private val selectedCityState = MutableStateFlow<CityResult>(CityResult.EmptyResult)
    val selectedCity = selectedCityState as StateFlow<CityResult>

    // Preferred city state.
    private val saveStateMutable = MutableStateFlow<RequestState>(RequestState.RequestIdle)
    val saveState = saveStateMutable as StateFlow<RequestState>

    // Default value is denied.
    private val preferredCityState = MutableStateFlow<GeoResult>(GeoResult.DeniedGeoResult)
    val preferredCityStateFlow = preferredCityState as StateFlow<GeoResult>

    // Current user preferred selected city.
    val selectedCityMutable = mutableStateOf<City?>(null)
    // City resolved from user location.
    private val resolvedCityState = mutableStateOf<City?>(null)
    // Indicates which source is used for preferred city (resolved city or city selected by user).
    val isCityResolved = mutableStateOf(false)

    init {
        // Loads the city list on creation, so later location results have a list to match their id
        // against.
        getCities()
    }

    /**
     * Stores city resolved from user location and marks it as the one to use.
     */
    private fun resolveCity(city: City?) {
        resolvedCityState.value = city
        // Whichever of location resolution or user selection happened last decides which city gets
        // saved.
        isCityResolved.value = true
    }

    /**
     * Saves preferred city.
     */
    fun setPreferredCity() {
        // Each call starts its own collection, and saveState shows whichever emission arrived
        // last.
        viewModelScope.launch {
            // The flag picks the source; if that source holds no city, nothing is saved.
            val city =
                (if (isCityResolved.value) resolvedCityState.value else selectedCityMutable.value)
                    ?: return@launch
            setPreferredCityUseCase
                .execute(SetPreferredCityParams(city)).collect(PreferredCityCollector())
        }
    }

    /**
     * Load for predefined cities.
     */
    fun getCities() {
        viewModelScope.launch {
            getCitiesUseCase.invoke().collect(CitiesCollector())
        }
    }

    /**
     * Load for optimal city for target location.
     */
    fun getCityByLocation(latitude: Double, longitude: Double) {
        viewModelScope.launch {
            getCityByLocationUseCase.invoke(GeoLocationRequest(latitude, longitude))
                .collect(SelectedCityCollector())
        }
    }

    /**
     * Stores the outcome of reading the device location; the screen resolves a Success to a city.
     */
    fun setGeoResult(result: GeoResult) {
        preferredCityState.value = result
    }

    /**
     * Sets selected city by user to state.
     */
    fun selectCity(city: City) {
        selectedCityMutable.value = city
        // A manual choice overrides any earlier location result until the next resolveCity call.
        isCityResolved.value = false
    }

    /**
     * Maps each Resource variant one to one onto the matching cities state.
     */
    private inner class CitiesCollector : FlowCollector<Resource<List<City>>> {

        override suspend fun emit(value: Resource<List<City>>) {
            citiesState.value = when (value) {
                is Resource.Error -> {
                    GetCitiesState.Error(value)
                }
                is Resource.Loading -> {
                    GetCitiesState.CitiesLoading(value.data)
                }
                is Resource.Success -> {
                    GetCitiesState.Success(value.data)
                }
            }
        }
    }

    private inner class SelectedCityCollector : FlowCollector<Resource<Int>> {

        override suspend fun emit(value: Resource<Int>) {
            selectedCityState.value = when (value) {
                is Resource.Error -> {
                    CityResult.Error(value)
                }
                is Resource.Loading -> {
                    CityResult.LoadingResult
                }
                is Resource.Success -> {
                    // The location result can only resolve to a city once the city list is in its
                    // Success state; otherwise no city is found.
                    val cities = (citiesState.value as? GetCitiesState.Success)?.cities
                    // An id with no match in the list yields null, and resolveCity still marks the
                    // resolved source as active.
                    val city = cities?.firstOrNull { it.id == value.data }
                    resolveCity(city)
                    // The result keeps the returned id whether or not a matching city was found.
                    CityResult.Success(cityId = value.data)
                }
            }
        }
    }

    private inner class PreferredCityCollector : FlowCollector<Resource<Unit>> {

        override suspend fun emit(value: Resource<Unit>) {
            saveStateMutable.value = when (value) {
                is Resource.Error -> {
                    RequestState.Error(value)
                }
                is Resource.Loading -> {
                    RequestState.RequestLoading
                }
                is Resource.Success -> {
                    RequestState.RequestDone
                }
            }
        }
    }
}
