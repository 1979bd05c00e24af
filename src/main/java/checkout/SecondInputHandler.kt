/*
 * Forwards each entered value unchanged to the view model as the guest phone number.
 */
package checkout

class SecondInputHandler(
    private val viewModel: CheckoutViewModel
) {
    operator fun invoke(value: String) {
        viewModel.setGuestPhoneNumber(value)
    }
}
