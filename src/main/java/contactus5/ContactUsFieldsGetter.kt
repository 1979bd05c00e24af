package contactus5

import keyboard.KeyboardController

private class ContactUsFieldsGetter(
    private val keyboardController: KeyboardController
) : () -> KeyboardController {
    /**
     * Always returns the controller passed in at construction.
     */
    override fun invoke(): KeyboardController = keyboardController
}
