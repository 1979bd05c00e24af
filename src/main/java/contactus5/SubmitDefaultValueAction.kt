/*
 * Ignores the changed value and recomputes isFormValid from the whole form state, fetching the
 * view model twice.
 */
package contactus5

private class SubmitDefaultValueAction(
    private val viewModelProvider: () -> ContactUsViewModel
) : (Any?) -> Unit {
    override fun invoke(updatedField: Any?) {
        viewModelProvider().isFormValid.value = viewModelProvider().formState.value.isValid()
    }
}
