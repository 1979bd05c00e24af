/*
 * Base ViewModel that publishes one-off screen events as a shared flow, launching each emit in
 * viewModelScope so callers needn't suspend.
 */
package viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selmeto.commonui.core.utils.UiEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

open class BaseViewModel<ScreenEvent: UiEvent>: ViewModel() {

    /**
     * The flow keeps no replay, so events emitted while nobody collects are lost.
     */
    private val mutableScreenEvents = MutableSharedFlow<ScreenEvent>()
    val screenEvents: SharedFlow<ScreenEvent> = mutableScreenEvents

    fun emitScreenEvent(screenEvent: ScreenEvent) {
        viewModelScope.launch { mutableScreenEvents.emit(screenEvent) }
    }
}
