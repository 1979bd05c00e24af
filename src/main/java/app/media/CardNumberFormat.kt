/*
 * Maps card models to icon resources and formats card numbers into space-separated groups, using
 * the checkout library's scheme detection.
 */
package app.media

import app.resource.ResourceIdsMain
import com.checkout.CardValidatorFactory
import com.checkout.base.model.CardScheme as CheckoutCardScheme
import com.checkout.validation.model.ValidationResult
import payment6.CardScheme2
import payment6.CreditCard

/**
 * Get credit card icon depending on the card type
 */
fun CreditCard.getCardIconRes(): Int {
    // A Mada flag wins over the scheme; null counts as not Mada.
    return if (isMada == true) {
        ResourceIdsMain.madaCardIcon
    } else {
        scheme.getSchemeIconRes()
    }
}

private fun CardScheme2.getSchemeIconRes(): Int {
    val cardScheme = when (this) {
        CardScheme2.Visa -> CheckoutCardScheme.VISA
        CardScheme2.AMEX -> CheckoutCardScheme.AMERICAN_EXPRESS
        CardScheme2.MasterCard -> CheckoutCardScheme.MASTERCARD
        // Cartes Bancaires reuses the Visa icon.
        CardScheme2.CartesBancaires -> CheckoutCardScheme.VISA
        CardScheme2.MADA -> CheckoutCardScheme.MADA
    }
    return cardScheme.imageId
}

fun formatCardNumber(number: String): String {
    if (number.isEmpty()) return number

    var formatted: String? = stripNonDigits(number)
    // Validation runs on the raw input, not the stripped digits; any failure yields UNKNOWN, which
    // takes the four-digit grouping.
    val result = CardValidatorFactory.create().validateCardNumber(number)
    val scheme: CheckoutCardScheme = when (result) {
        is ValidationResult.Success<*> -> result.value as CheckoutCardScheme
        is ValidationResult.Failure -> CheckoutCardScheme.UNKNOWN
    }

    return (if (scheme == CheckoutCardScheme.AMERICAN_EXPRESS || scheme == CheckoutCardScheme.DINERS_CLUB) {
        // Each pass uses replaceFirst, placing one space after the first run of that pass's digit
        // count that is followed by another digit.
        for (i in 0 until scheme.numberSeparatorPattern.size) {
            formatted = formatted?.let {
                Regex("(\\d{${scheme.numberSeparatorPattern[i]}})(?=\\d)").replaceFirst(it, "\$1 ")
            }
        }
        formatted
    } else {
        // Every four digits get a space, e.g. 4242424242424242 becomes 4242 4242 4242 4242, with
        // no trailing space because the lookahead needs a further digit.
        formatted?.let { Regex("(\\d{4})(?=\\d)").replace(it, "\$1 ") }
    }) ?: number
}

private fun stripNonDigits(entry: String): String = Regex("\\D").replace(entry, "")
