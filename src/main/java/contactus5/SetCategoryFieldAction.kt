/*
 * Forwards each typed string to the view model's onDescriptionChange, fetching the view model anew
 * on every call.
 */
package contactus5

private class SetCategoryFieldAction(
    private val viewModelProvider: () -> ContactUsViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModelProvider().onDescriptionChange(value)
    }
}
