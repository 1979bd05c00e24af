/*
 * Serializable top-up view model with every field nullable; its fixed serial name stays the same
 * in encoded data even if the class moves.
 */
package models2

import appstate.PaymentStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import payment6.PaymentGateway

@Serializable
@SerialName("com.selmeto.presentation.models.TopUpUIModel")
data class TopUpUIModel(
  val id: Int?,
  val amount: Double?,
  val paymentGateway: PaymentGateway?,
  val status: PaymentStatus?
)
