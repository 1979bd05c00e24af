package app.ui.form

import com.checkout.CardValidatorFactory
import com.checkout.base.model.CardScheme
import com.checkout.validation.model.ValidationResult
import com.selmeto.commonui.core.utils.InputValidator

sealed class CardValidator2<T>(errorMessage:String) : InputValidator<T>(errorMessage) {

    class CardNumberValidator(
        errorMessage: String,
        private val cardType: CardScheme
    ) : CardValidator2<String>(errorMessage) {

        override fun validate(input: String?): Boolean {
            // Null is always invalid.
            input ?: return false
            val cardValidator = CardValidatorFactory.create() // uses factory
            // Surrounding whitespace is trimmed here, while the CVV below is passed untrimmed.
            val result = cardValidator.validateCardNumber(input.toString().trim())
            return result is ValidationResult.Success
        }
    }

    class CvvValidator(
        errorMessage: String,
        private val cardType: CardScheme
    ) : CardValidator2<String>(errorMessage) {

        override fun validate(input:String?): Boolean {
            input ?: return false
            // A new validator is created on every call.
            val cardValidator = CardValidatorFactory.create()
            val result = cardValidator.validateCvv(input.toString(), cardType)
            // This when has no else branch, so any new result type must be handled here before it
            // compiles.
            return when(result) {
                is ValidationResult.Failure -> false
                is ValidationResult.Success -> true
            }
        }
    }


}
