/*
 * Serializable top-up record holding id, amount, PaymentGateway and PaymentStatus; every field is
 * nullable.
 */
package wallet4

import app.entities.PaymentStatus
import app.payment.model.PaymentGateway
import kotlinx.serialization.Serializable

@Serializable
data class TopUpEntity(
    val id: Int?,
    val amount: Double?,
    val paymentGateway: PaymentGateway?,
    val status: PaymentStatus?
)
