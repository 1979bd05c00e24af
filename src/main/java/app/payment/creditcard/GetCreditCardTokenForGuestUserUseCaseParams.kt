/*
 * Gathers card details, a scope and contact data for a guest card token, keyed by userSessionId.
 * Unlike the add-card params, it holds one nullable gateway and no save or default flags.
 */
package app.payment.creditcard

import payment6.CardBrand
import payment6.PaymentGateway
import kotlinx.coroutines.CoroutineScope

data class GetCreditCardTokenForGuestUserUseCaseParams(
    val number: String,
    val hyperPayCardBrand: CardBrand,
    val cardHolder: String,
    val expiryMonth: String,
    val expiryYear: String,
    val cvv: String,
    val coroutineScope: CoroutineScope,
    val orderId: String?,
    val paymentGateways: PaymentGateway?,
    val userSessionId: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val phoneNumber: String
)
