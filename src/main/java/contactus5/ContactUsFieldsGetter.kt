/*
 * Holds one SoftwareKeyboardController and hands back that same instance on each call, so callers
 * can get it through a plain getter.
 */
package contactus5

import androidx.compose.ui.platform.SoftwareKeyboardController

private class ContactUsFieldsGetter(
    private val keyboardController: SoftwareKeyboardController
) : () -> SoftwareKeyboardController {
    override fun invoke(): SoftwareKeyboardController = keyboardController
}
