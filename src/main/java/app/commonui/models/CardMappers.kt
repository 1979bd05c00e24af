/*
 * Converts cards both ways between the UI model and the payment6 CreditCard by copying shared
 * fields one to one. The UI-only entry state (cvv, saveCard, cardTokenization) is not carried into
 * CreditCard, so a round trip keeps it only if the caller passes it back in.
 */
package app.commonui.models

import payment6.CreditCard

internal fun CreditCardUiModel.toCardDto(): CreditCard {
    return CreditCard(
        id = this.id,
        cardName = this.cardName,
        last4Digits = this.last4Digits,
        cardHolder = this.cardHolder,
        expiryMonth = this.expiryMonth,
        expiryYear = this.expiryYear,
        bin = this.bin,
        scheme = this.scheme,
        isDefault = this.isDefault,
        isMada = this.isMada
    )
}

internal fun CreditCard.toCardDetails(
    cvv: String? = null,
    saveCard: Boolean? = null,
    cardTokenization: CardTokenizationUIModel? = null
): CreditCardUiModel {
    // A null saveCard, including the default, becomes true, so cards are marked for saving unless
    // the caller passes false.
    return CreditCardUiModel(
        id = this.id,
        cardName = this.cardName,
        last4Digits = this.last4Digits,
        cardHolder = this.cardHolder,
        expiryMonth = this.expiryMonth,
        expiryYear = this.expiryYear,
        bin = this.bin,
        scheme = this.scheme,
        isDefault = this.isDefault,
        cvv = cvv,
        saveCard = saveCard ?: true,
        cardTokenization = cardTokenization,
        isMada = this.isMada
    )
}
