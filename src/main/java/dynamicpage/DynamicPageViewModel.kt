/*
 * Loads a dynamic page of a given static page type and exposes its progress as screen state. Each
 * Resource from the use case's flow becomes Loading, Data or Error state, and errors also emit a
 * one-off screen event.
 */
package dynamicpage

import androidx.lifecycle.viewModelScope
import app.content.StaticPageType
import app.pagination.Resource
import dynamicpage2.GetDynamicPageUseCase
import dynamicpage2.GetDynamicPageUseCaseParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import viewmodels.BaseViewModel

class DynamicPageViewModel(
    private val getDynamicPageUseCase: GetDynamicPageUseCase
) : BaseViewModel<DynamicPageEvent>() {

    private val mutableState = MutableStateFlow<DynamicPageScreenState>(DynamicPageScreenState.Idle)
    val state: StateFlow<DynamicPageScreenState> = mutableState

    /**
     * Each call launches a separate collection in viewModelScope, which is cancelled when the view
     * model is cleared.
     */
    fun loadDynamicPage(type: StaticPageType) {
        viewModelScope.launch {
            getDynamicPageUseCase.getDynamicPage(GetDynamicPageUseCaseParams(type)).collect {
                when (it) {
                    is Resource.Error -> {
                        // The event fires even when the StateFlow skips an Error equal to the
                        // current one, so a repeated failure still shows its message.
                        emitScreenEvent(DynamicPageEvent.ShowErrorMessageEvent(it))
                        mutableState.value = DynamicPageScreenState.Error(it)
                    }

                    is Resource.Loading -> {
                        mutableState.value = DynamicPageScreenState.Loading
                    }

                    is Resource.Success -> {
                        mutableState.value = DynamicPageScreenState.Data(it.data)
                    }
                }
            }
        }
    }

}
