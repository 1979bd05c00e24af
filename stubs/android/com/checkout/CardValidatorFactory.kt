// Stand-in for the Checkout.com Android SDK's CardValidatorFactory (the SDK is not served by any registry).
package com.checkout

import com.checkout.base.model.CardScheme
import com.checkout.validation.api.CardValidator
import com.checkout.validation.model.ValidationError
import com.checkout.validation.model.ValidationResult

public object CardValidatorFactory {

    @JvmStatic
    public fun create(): CardValidator = object : CardValidator {

        /** A full card number of digits (spaces ignored) that passes the Luhn check and matches a known scheme. */
        override fun validateCardNumber(cardNumber: String): ValidationResult<CardScheme> {
            val digits = cardNumber.filterNot { it.isWhitespace() }
            val scheme = CardScheme.fromCardNumber(digits)
            return if (scheme != CardScheme.UNKNOWN && luhn(digits)) {
                ValidationResult.Success(scheme)
            } else {
                ValidationResult.Failure(ValidationError("card_number_incorrect", "Card number is invalid"))
            }
        }

        /** Digits only, as many as the scheme's CVV takes. */
        override fun validateCvv(cvv: String, cardScheme: CardScheme): ValidationResult<Unit> =
            if (cvv.all { it.isDigit() } && cvv.length in cardScheme.cvvLength) {
                ValidationResult.Success(Unit)
            } else {
                ValidationResult.Failure(ValidationError("cvv_incorrect", "CVV is invalid"))
            }

        private fun luhn(number: String): Boolean = number.reversed().mapIndexed { i, c ->
            val d = c - '0'
            if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
        }.sum() % 10 == 0
    }
}
