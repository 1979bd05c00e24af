/*
 * Base view model that mirrors the observed preferred city into cityFlow and lets subclasses react
 * to changes. cityFlow stays null until listenToCityChanges starts collecting. setPreferredCity
 * launches a separate one-off update.
 */
package app.jalvatia

import androidx.lifecycle.viewModelScope
import app.city2.City
import com.selmeto.commonui.core.utils.UiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import user.usecases.DeleteAccountUseCase
import user.usecases.ObserveCurrentUserUseCase
import user.usecases.SetPreferredCityParams
import viewmodels.BaseViewModel

abstract class PreferredCityViewModel<ScreenEvent : UiEvent>(
    private val getPreferredCityUseCase: ObserveCurrentUserUseCase,
    private val setPreferredCityUseCase: DeleteAccountUseCase
) : BaseViewModel<ScreenEvent>() {
    private val _city = MutableStateFlow<City?>(null)
    val cityFlow: StateFlow<City?> = _city

    /**
     * Each call launches another collector, so calling it twice runs onCityChanged twice per
     * emission.
     */
    fun listenToCityChanges() {
        viewModelScope.launch {
            getPreferredCityUseCase().collect { city ->
                _city.value = city
                // Null emissions still reach cityFlow but skip onCityChanged.
                if (city != null) {
                    onCityChanged()
                }
            }
        }
    }

    fun setPreferredCity(city: City) {
        viewModelScope.launch {
            // Results are ignored; collecting only drives the update.
            setPreferredCityUseCase.execute(SetPreferredCityParams(city)).collect()
        }
    }

    /**
     * Runs in the collecting coroutine after cityFlow already holds the new non-null city.
     */
    abstract fun onCityChanged()
}
