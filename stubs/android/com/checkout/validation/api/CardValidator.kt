// Stand-in for the Checkout.com Android SDK's CardValidator (the SDK is not served by any registry).
package com.checkout.validation.api

import com.checkout.base.model.CardScheme
import com.checkout.validation.model.ValidationResult

public interface CardValidator {
    public fun validateCardNumber(cardNumber: String): ValidationResult<CardScheme>

    public fun validateCvv(cvv: String, cardScheme: CardScheme): ValidationResult<Unit>
}
