/*
 * Builds a Hall from the HyperPay response, keeping only its checkId.
 */
package app.mapping2

import payment6.Hall
import responses.InitializeAddHyperPayCreditCardResponse

internal fun InitializeAddHyperPayCreditCardResponse.toHall(): Hall = Hall(checkId = this.checkId)
