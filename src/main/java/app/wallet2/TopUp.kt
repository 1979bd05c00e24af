/*
 * Carries one top-up's id, amount, payment gateway and status, and any of them may be null.
 */
package app.wallet2

import appstate.PaymentStatus
import payment6.PaymentGateway

data class TopUp(
    val id: Int?,
    val amount: Double?,
    val paymentGateway: PaymentGateway?,
    val status: PaymentStatus?
)
