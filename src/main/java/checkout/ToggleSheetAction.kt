/*
 * A callback that flips the shared sheetOpen state, so each call opens or closes the sheet.
 */
package checkout

import androidx.compose.runtime.MutableState

private class ToggleSheetAction(
    private val sheetOpen: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        sheetOpen.value = sheetOpen.value.not()
    }
}
