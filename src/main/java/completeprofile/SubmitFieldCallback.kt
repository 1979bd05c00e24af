/*
 * Stores a new email in the view model and resets the three email states to no error, hidden and
 * valid. This undoes what ProfileEffectCollector sets for error code 17, apart from the dialog
 * flag.
 */
package completeprofile

import androidx.compose.runtime.MutableState

class SubmitFieldCallback(
    private val viewModel: CompleteProfileViewModel,
    private val emailError: MutableState<String?>,
    private val showEmailError: MutableState<Boolean>,
    private val isEmailValid: MutableState<Boolean>
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        viewModel.email = value
        setEmailError(emailError, null)
        setShowEmailError(showEmailError, false)
        setEmailValid(isEmailValid, true)
    }
}
