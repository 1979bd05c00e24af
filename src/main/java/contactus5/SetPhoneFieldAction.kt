/*
 * Passes each typed string to the view model's onPhoneNumberChange, resolving the view model
 * through the provider per call.
 */
package contactus5

private class SetPhoneFieldAction(
    private val viewModelProvider: () -> ContactUsViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModelProvider().onPhoneNumberChange(value)
    }
}
