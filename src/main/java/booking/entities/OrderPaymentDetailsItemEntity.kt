/*
 * Serializable payment line item whose total, quantity and description may each be null.
 */
package booking.entities

import kotlinx.serialization.Serializable

@Serializable
data class OrderPaymentDetailsItemEntity(val total: Double?, val quantity: Int?, val description: String?)
