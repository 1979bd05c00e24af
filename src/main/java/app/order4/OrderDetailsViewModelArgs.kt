/*
 * Groups the order ID, order screen type, user session ID and wallet-balance flag so they travel
 * as one value.
 */
package app.order4

import app.order5.OrderType

data class OrderDetailsViewModelArgs(
    val orderId: String,
    val orderScreenType: OrderType,
    val userSessionId: String,
    val updateWalletBalance: Boolean,
)
