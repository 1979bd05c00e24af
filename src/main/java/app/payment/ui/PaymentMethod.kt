/*
 * Lists the payment choices: none, one specific credit card with its model, the e-wallet, or
 * another method.
 */
package app.payment.ui

import app.commonui.models.CreditCardUiModel

sealed class PaymentMethod {
    object NoPaymentMethod : PaymentMethod()
    data class CreditCardPaymentMethod(
        val card: CreditCardUiModel
    ) : PaymentMethod()

    object EWalletPaymentMethod : PaymentMethod()
    object OtherPaymentMethod : PaymentMethod()
}
