/*
 * Payment progress; only Success carries a result, and that PayOrder may be null.
 */
package checkout.state

import app.booking3.PayOrder

sealed class PaymentState {
    object Idle : PaymentState()
    object Loading : PaymentState()
    data class Success(val data: PayOrder?) : PaymentState()
    object Failure : PaymentState()
}
