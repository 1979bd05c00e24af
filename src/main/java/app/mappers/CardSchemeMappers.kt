/*
 * Translates the checkout library's CardScheme into the app's own scheme and display brand types,
 * and gives the expected CVV length for either scheme type.
 */
package app.mappers

import payment6.CardBrand
import payment6.CardScheme2
import com.checkout.base.model.CardScheme

/**
 * Only four schemes map; any other returns null, so callers must handle a missing scheme.
 */
fun CardScheme.toSchemeType(): CardScheme2? {
    return when (this) {
        CardScheme.MASTERCARD -> CardScheme2.MasterCard
        CardScheme.VISA -> CardScheme2.Visa
        CardScheme.AMERICAN_EXPRESS -> CardScheme2.AMEX
        CardScheme.MADA -> CardScheme2.MADA
        else -> null
    }
}

/**
 * Visa, Mastercard and MADA need 3 digits; every other scheme, American Express included, needs 4.
 */
fun CardScheme.cvvLength(): Int {
    return when (this) {
        CardScheme.VISA, CardScheme.MASTERCARD, CardScheme.MADA -> 3
        else -> 4
    }
}

fun CardScheme2.cvvLength(): Int {
    return when (this) {
        CardScheme2.Visa, CardScheme2.MADA, CardScheme2.MasterCard -> 3
        else -> 4
    }
}

fun CardScheme.toDisplayScheme(): CardBrand {
    return when (this) {
        CardScheme.VISA -> CardBrand.Visa
        CardScheme.AMERICAN_EXPRESS -> CardBrand.Amex
        CardScheme.MASTERCARD -> CardBrand.MasterCard
        CardScheme.MADA -> CardBrand.MADA
        else -> CardBrand.Default
    }
}
