/*
 * No-argument callback that asks the held software keyboard controller to hide the keyboard.
 */
package contactus5

import androidx.compose.ui.platform.SoftwareKeyboardController

private class HideKeyboardAction(
    private val keyboardController: SoftwareKeyboardController,
) : () -> Unit {
    override fun invoke() {
        keyboardController.hide()
    }
}
