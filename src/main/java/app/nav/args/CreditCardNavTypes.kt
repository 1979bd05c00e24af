package app.nav.args

import app.commonui.models.CreditCardUiModel

object CreditCardNavTypes {

    /**
     * The class passed here must match the cast in f, or decoding throws.
     */
    val instance: CreditCardNavType =
        CreditCardNavType(ev.a(CreditCardUiModel::class.java))

}
