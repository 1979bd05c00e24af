/*
 * Serializable body that carries a voucher bar code and the quantity to add to an order.
 */
package app.booking.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.booking.requests_bodies.AddVoucherToOrderRequestBody")
data class AddVoucherToOrderRequestBody(
    val barCode: String,
    val quantity: Int
) {
    companion object
}
