/*
 * Holds the gallery's selected image position as a StateFlow starting at 0, and selectIndex
 * replaces it with no bounds check.
 */
package app.gallery

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import viewmodels.BaseViewModel

import com.selmeto.commonui.core.utils.UiEvent

class GalleryImagesViewModel : BaseViewModel<UiEvent>() {
    private val _index = MutableStateFlow(0)
    val index: StateFlow<Int> = _index

    fun selectIndex(index: Int) {
        _index.value = index
    }
}
