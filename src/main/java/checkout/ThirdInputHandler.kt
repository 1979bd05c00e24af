/*
 * Forwards each entered value to the view model as the guest first name.
 */
package checkout

class ThirdInputHandler(
    private val viewModel: CheckoutViewModel
) {
    operator fun invoke(value: String) {
        viewModel.setGuestFirstName(value)
    }
}
