/*
 * Stores each new last-name text directly in the view model's lastName.
 */
package completeprofile

class LastNameCallback(
    private val viewModel: CompleteProfileViewModel
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        viewModel.lastName = value
    }
}
