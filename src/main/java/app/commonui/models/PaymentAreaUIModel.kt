/*
 * Serializable payment line for one seating area, with its seat count and total.
 */
package app.commonui.models

import kotlinx.serialization.Serializable

@Serializable
data class PaymentAreaUIModel(
    val areaDescription: String,
    val seatsCount: Int,
    val total: Double
)
