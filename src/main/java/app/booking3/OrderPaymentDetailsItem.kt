/*
 * One payment line with a total, quantity and description, each of which may be null.
 */
package app.booking3

data class OrderPaymentDetailsItem(
    val total: Double?,
    val quantity: Int?,
    val description: String?
)
