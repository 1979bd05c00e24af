/*
 * On continue, clears focus and any custom email error, validates the whole form, then either
 * edits the existing profile or checks the email for a new one.
 */
package completeprofile

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import commonui.form.FormState
import models2.UserUIModel

class ContinueClickAction(
    private val focusManager: FocusManager,
    private val viewModel: CompleteProfileViewModel,
    private val user: UserUIModel?,
    private val emailText: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        emailText.value = null
        val formState: FormState = viewModel.formState.value
        // Returns without any view model call if any field fails.
        if (!formState.validateAll()) {
            return
        }
        // A non-null user means editing.
        if (user != null) {
            viewModel.editProfile()
        } else {
            viewModel.checkEmail()
        }
    }
}
