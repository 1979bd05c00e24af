package app.mapping2

import payment6.CreditCard
import app.payment.model.CreditCardEntity

/**
 * last4Digits is filled from last4 here, not from a full card number.
 */
internal fun CreditCardEntity.toPaymentOption() = CreditCard(
    id = id,
    cardName = name,
    last4Digits = last4,
    cardHolder = cardHolder,
    expiryMonth = expiryMonth.toInt(),
    expiryYear = expiryYear.toInt(),
    bin = bin,
    scheme = scheme.toCardBrand(),
    isDefault = isDefault,
    isMada = isMada,
)
