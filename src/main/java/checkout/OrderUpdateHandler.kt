/*
 * Passes each updated Order straight to the view model's setOrder.
 */
package checkout

import app.booking3.Order

class OrderUpdateHandler(
    private val viewModel: CheckoutViewModel
) {
    fun updateOrder(update: Order) {
        viewModel.setOrder(update)
    }
}
