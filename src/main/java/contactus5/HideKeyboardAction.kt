package contactus5

import keyboard.KeyboardController

private class HideKeyboardAction(
    private val keyboardController: KeyboardController,
) : () -> Unit {
    /**
     * Captures the controller so the callback needs no arguments.
     */
    override fun invoke() {
        keyboardController.hide()
    }
}
