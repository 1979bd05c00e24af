/*
 * Builds a suspend block that hides the given sheet, for launching in a coroutine scope.
 */
package checkout

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
private fun closeBottomSheet(sheetState: SheetState): suspend CoroutineScope.() -> Unit = {
    sheetState.hide()
}
