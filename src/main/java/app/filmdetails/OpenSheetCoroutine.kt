/*
 * Suspending body that opens a Material modal bottom sheet, and it needs the experimental-API
 * opt-in.
 */
package app.filmdetails

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
internal class OpenSheetCoroutine(private val sheetState: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends the calling coroutine until sheetState.show() returns.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // If the coroutine is cancelled, the sheet can stop before it is fully shown.
        sheetState.show()
    }
}
