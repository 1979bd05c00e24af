/*
 * A closed set of payment UI events, each a UiEvent carrying its own data, so a when expression
 * can match them exhaustively.
 */
package app.payment2

import app.pagination.Resource
import app.wallet2.PayTopUp
import com.selmeto.commonui.core.utils.UiEvent

sealed class PaymentEvent : UiEvent() {
    data class ProcessTopUpPayment(val topUp: PayTopUp?) : PaymentEvent()
    data class OnSendStcVerificationCodeSent(val retryAfter: Int, val stcPaymentToken: String) :
        PaymentEvent()

    data class ShowErrorMessageEvent(val error: Resource.Error<*>) : PaymentEvent()
}
