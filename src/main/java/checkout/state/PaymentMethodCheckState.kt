/*
 * Either idle or checking one card, which the Loading state carries along.
 */
package checkout.state

import app.commonui.models.CreditCardUiModel

sealed class PaymentMethodCheckState {
    object Idle : PaymentMethodCheckState()
    data class Loading(val paymentMethodToBeChecked: CreditCardUiModel) :
        PaymentMethodCheckState()
}
