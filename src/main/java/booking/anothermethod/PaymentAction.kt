/*
 * Defines the one-off UI events for payment: show an error, report that an STC verification code
 * was sent with its retry delay and token, or process an order.
 */
package booking.anothermethod

import app.booking3.PayOrder
import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

sealed class PaymentAction : UiEvent() {
    class ShowError(val error: Resource.Error<*>) : PaymentAction()
    data class OnSendStcVerificationCodeSent(val retryAfter: Int, val stcPaymentToken: String) : PaymentAction()
    data class ProcessOrder(val payOrder: PayOrder?) : PaymentAction()
}
