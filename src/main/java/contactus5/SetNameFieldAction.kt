/*
 * Writes each string straight into the view model's name state, fetching the view model anew on
 * every call.
 */
package contactus5

private class SetNameFieldAction(
    private val viewModelProvider: () -> ContactUsViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModelProvider().name.value = value
    }
}
