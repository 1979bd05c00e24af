/*
 * Stores each string directly in the view model's name state, resolving the view model through the
 * provider per call.
 */
package contactus5

private class SetTitleFieldAction(
    private val viewModelProvider: () -> ContactUsViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModelProvider().name.value = value
    }
}
