/*
 * One-off UI events for the checkout offer flow, each carrying only what its handler needs: an OTP
 * countdown, a retry delay with payment token, an optional pay order, or a Resource.Error.
 */
package checkout

import app.booking3.PayOrder
import app.commonui.models.CreditCardUiModel
import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

sealed class OfferEvent : UiEvent() {

    data class OnOtpRequested(val otpCountDown: Int) : OfferEvent()

    data class OnSendStcVerificationCodeSent(
        val retryAfter: Int,
        val stcPaymentToken: String
    ) : OfferEvent()

    object DismissEvent : OfferEvent()

    data class ShowErrorMessageEvent(val error: Resource.Error<*>) : OfferEvent()

    data class ProcessOrder(val payOrder: PayOrder?) : OfferEvent()

    data class OnWalletBalanceNotSufficient(val error: Resource.Error<*>) : OfferEvent()

    data class DeleteOfferErrorEvent(val error: Resource.Error<*>) : OfferEvent()

    /**
     * Unlike the other error events, this one also carries the card the error concerns.
     */
    data class ShowUseCardForOfferResultDialog(
        val error: Resource.Error<*>,
        val creditCard: CreditCardUiModel
    ) : OfferEvent()
}
