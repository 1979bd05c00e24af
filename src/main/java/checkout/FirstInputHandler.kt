/*
 * Forwards each text value to the view model's guest last name setter.
 */
package checkout

class FirstInputHandler(
    private val viewModel: CheckoutViewModel
) {
    operator fun invoke(value: String) {
        viewModel.setGuestLastName(value)
    }
}
