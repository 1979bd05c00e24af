/*
 * Serializable enum of card brands, each mapped to its wire name; AMEX and AmericanExpress stay
 * distinct values.
 */
package app.payment.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.data.payment.entities.CreditCardBrandEntity")
enum class CreditCardBrand {
    @SerialName("VISA")
    Visa,

    @SerialName("MASTERCARD")
    MasterCard,

    @SerialName("AMEX")
    AMEX,

    @SerialName("AMERICAN_EXPRESS")
    AmericanExpress,

    @SerialName("MADA")
    MADA,

    @SerialName("CARTES_BANCAIRES")
    CartesBancaires;

    /**
     * Gives the SerialName text, e.g. CartesBancaires prints "CARTES_BANCAIRES"; a new brand must
     * get a branch here.
     */
    override fun toString(): String {
        return when (this) {
            Visa -> "VISA"
            MasterCard -> "MASTERCARD"
            AMEX -> "AMEX"
            MADA -> "MADA"
            AmericanExpress -> "AMERICAN_EXPRESS"
            CartesBancaires -> "CARTES_BANCAIRES"
        }
    }
}
