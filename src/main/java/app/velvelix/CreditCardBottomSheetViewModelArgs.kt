/*
 * Arguments for the credit card bottom sheet view model; the card may be null, and the payment id,
 * gateway and guest user default to null.
 */
package app.velvelix

import app.commonui.models.CreditCardUiModel
import app.commonui.models.GuestUserUIModel
import payment6.PaymentGateway

data class CreditCardBottomSheetViewModelArgs(
    val creditCard:CreditCardUiModel?,
    val type: CardEntryMode,
    val paymentId:String?=null,
    val orderPaymentGateway: PaymentGateway?=null,
    val guestUser: GuestUserUIModel?=null,
    val cardPaymentDestination: PaymentFlowType,
)
