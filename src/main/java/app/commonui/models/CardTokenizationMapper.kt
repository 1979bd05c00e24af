/*
 * Converts card tokens between the UI model and the payment domain model, carrying the token and
 * optional card bin number.
 */
package app.commonui.models

import payment6.CardTokenizationModel

public fun CardTokenizationUIModel.toCardTokenDomain(): CardTokenizationModel =
    CardTokenizationModel(getToken(), getCardBinNumber())

public fun CardTokenizationModel.toCardTokenUIModel(): CardTokenizationUIModel =
    CardTokenizationUIModel(token, cardBinNumber)
