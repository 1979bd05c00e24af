/*
 * Maps each payment method one-to-one onto the same-named payment strategy.
 */
package app.mapping2

import payment6.PaymentMethod
import app.payment.model.PaymentStrategy

/**
 * Exhaustive when, so a new PaymentMethod case blocks compilation until mapped.
 */
internal fun PaymentMethod.toPaymentMethod() = when (this) {
    PaymentMethod.Card -> PaymentStrategy.Card
    PaymentMethod.Token -> PaymentStrategy.Token
    PaymentMethod.EWallet -> PaymentStrategy.EWallet
    PaymentMethod.SytaVo -> PaymentStrategy.SytaVo
    PaymentMethod.StcPayment -> PaymentStrategy.StcPayment
    PaymentMethod.None -> PaymentStrategy.None
}
