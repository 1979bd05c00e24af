/*
 * Forwards each typed string to the view model's onPhoneNumberChange, fetching the view model anew
 * on every call.
 */
package contactus5

private class SetMessageFieldAction(
    private val viewModelProvider: () -> ContactUsViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModelProvider().onPhoneNumberChange(value)
    }
}
