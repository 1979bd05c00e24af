/*
 * Maps each app card brand onto a payment card scheme, one case per brand.
 */
package app.mapping2

import payment6.CardScheme2
import app.payment.model.CreditCardBrand

fun CreditCardBrand.toCardBrand() = when (this) {
    CreditCardBrand.Visa -> CardScheme2.Visa
    CreditCardBrand.MasterCard -> CardScheme2.MasterCard
    CreditCardBrand.AMEX -> CardScheme2.AMEX
    CreditCardBrand.MADA -> CardScheme2.MADA
    // AmericanExpress also yields AMEX, so two brands share one scheme.
    CreditCardBrand.AmericanExpress -> CardScheme2.AMEX
    CreditCardBrand.CartesBancaires -> CardScheme2.CartesBancaires
}
