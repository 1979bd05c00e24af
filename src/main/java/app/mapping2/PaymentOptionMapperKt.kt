package app.mapping2

import payment6.CreditCard
import app.payment.model.CreditCardEntity

/**
 * cardNumber is filled from last4 here, not from a full card number.
 */
internal fun CreditCardEntity.toPaymentOption() = CreditCard(
    id = id,
    name = name,
    cardNumber = last4,
    cardHolderName = cardHolder,
    expiryMonth = expiryMonth.toInt(),
    expiryYear = expiryYear.toInt(),
    bin = bin,
    brand = scheme.toCardBrand(),
    isDefault = isDefault,
    isMada = isMada,
)
