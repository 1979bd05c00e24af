/*
 * Forwards each typed string to the view model's onEmailChange, fetching the view model anew on
 * every call.
 */
package contactus5

private class SetEmailFieldAction(
    private val viewModelProvider: () -> ContactUsViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModelProvider().onEmailChange(value)
    }
}
