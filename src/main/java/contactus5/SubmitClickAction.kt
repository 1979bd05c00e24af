/*
 * Handles a submit click by clearing focus and then validating every form field. If validation
 * fails, it runs the supplied callback and stops. A valid form goes straight to submitForm when a
 * user is present, and otherwise reCAPTCHA verification starts first.
 */
package contactus5

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.Job
import app.user.model.User

private class SubmitClickAction(
    private val focusManager: FocusManager,
    private val viewModel: ContactUsViewModel,
    private val onValidationFailed: () -> Job,
    private val context: Context,
    private val userState: State<User?>,
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        val validationState = viewModel.formState.value
        // validateAll runs before any submit path, so neither submitForm nor reCAPTCHA is ever
        // reached with an invalid form.
        if (validationState.validateAll().not()) {
            onValidationFailed.invoke()
            return
        }
        if (userState.value != null) {
            viewModel.submitForm()
            return
        }
        viewModel.verifyReCaptcha(context)
    }
}
