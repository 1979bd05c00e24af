/*
 * Forwards each typed string to the view model's onSubjectChange, fetching the view model anew on
 * every call.
 */
package contactus5

private class SetTopicFieldAction(
    private val viewModelProvider: () -> ContactUsViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModelProvider().onSubjectChange(value)
    }
}
