/*
 * Makes hiding a modal bottom sheet into a suspend function that takes a CoroutineScope it
 * ignores; invoke suspends until hide() finishes.
 */
package completeprofile

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
internal class CloseSheetCoroutine(
    private val sheetState: ModalBottomSheetState
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
