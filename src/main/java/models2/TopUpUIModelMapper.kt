/*
 * Copies each top-up field unchanged into the UI model, nulls included.
 */
package models2

import app.wallet2.TopUp

fun TopUp.toTopUpUIModel(): TopUpUIModel =
  TopUpUIModel(
    id = id,
    amount = amount,
    paymentGateway = paymentGateway,
    status = status
  )
