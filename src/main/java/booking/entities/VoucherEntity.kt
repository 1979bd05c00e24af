/*
 * A serializable voucher record: a barcode with its discount amount and quantity.
 */
package booking.entities

import kotlinx.serialization.Serializable

@Serializable
data class VoucherEntity(
    val discountAmount: Double,
    val quantity: Int,
    val barCode: String
)
