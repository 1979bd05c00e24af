/*
 * Bundles every input for adding a card: raw card fields and brand, a coroutine scope, display
 * name, default and save flags, an optional order or top-up id, and the gateway list.
 */
package app.payment.creditcard

import payment6.CardBrand
import payment6.PaymentGateway
import kotlinx.coroutines.CoroutineScope

/**
 * orderId and topUpId are both nullable and independent, so any mix of them can be present.
 */
data class AddCreditCardUseCaseParams(
    val number: String,
    val hyperPayCardBrand: CardBrand,
    val cardHolder: String,
    val expiryMonth: String,
    val expiryYear: String,
    val cvv: String,
    val coroutineScope: CoroutineScope,
    val cardName: String,
    val isDefault: Boolean,
    val save: Boolean,
    val orderId: String?,
    val topUpId: Int?,
    val paymentGateways: List<PaymentGateway>
)
