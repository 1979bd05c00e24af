/*
 * Passes each typed string to the view model's onEmailChange, resolving the view model through the
 * provider per call.
 */
package contactus5

private class SetSubtitleFieldAction(
    private val viewModelProvider: () -> ContactUsViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModelProvider().onEmailChange(value)
    }
}
