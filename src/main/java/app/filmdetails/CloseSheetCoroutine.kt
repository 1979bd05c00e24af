/*
 * Wraps a modal bottom sheet state so that calling the object suspends until the sheet is hidden.
 */
package app.filmdetails

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
class CloseSheetCoroutine(
    private val sheetState: ModalBottomSheetState,
) {
    suspend operator fun invoke() {
        sheetState.hide()
    }
}
