/*
 * Stores each new first-name text directly in the view model's firstName.
 */
package completeprofile

class FirstNameCallback(
    private val viewModel: CompleteProfileViewModel
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        viewModel.firstName = value
    }
}
