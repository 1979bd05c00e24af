/*
 * Reads viewModel.formState.value on every call, so callers get the current form state rather than
 * a snapshot.
 */
package completeprofile

import commonui.form.FormState

class ProfileStateSupplier(
    private val viewModel: CompleteProfileViewModel
) : Function0<FormState> {
    override fun invoke(): FormState {
        return viewModel.formState.value
    }
}
