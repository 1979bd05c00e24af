/*
 * Loads the onboarding slides once, when the view model is created, and exposes each step as an
 * OnBoardingSlidesState. The init block collects the use case's flow in viewModelScope and maps
 * every Resource to a state, which the screen observes.
 */
package onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pagination.Resource
import dynamicpage2.GetDynamicPageTypesUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class OnBoardingViewModel(
    private val getOnBoardingSlidesUseCase: GetDynamicPageTypesUseCase
) : ViewModel() {
    /**
     * Stays Idle until the flow emits its first Resource.
     */
    private val _state = MutableStateFlow<OnBoardingSlidesState>(OnBoardingSlidesState.Idle)
    val state: StateFlow<OnBoardingSlidesState> = _state


    init {
        viewModelScope.launch {
            getOnBoardingSlidesUseCase.getDynamicPageTypes()
                .collect { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            _state.value = OnBoardingSlidesState.Success(
                                resource.data
                            )
                        }
                        is Resource.Error -> {
                            // A null error message becomes an empty string.
                            _state.value = OnBoardingSlidesState.Error(
                                resource.message ?: ""
                            )
                        }
                        is Resource.Loading -> {
                            _state.value = OnBoardingSlidesState.Loading
                        }
                    }
                }
        }
    }
}
