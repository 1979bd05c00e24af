/*
 * Copies id and title one-to-one between the UI model and the domain cancellation reason, in both
 * directions.
 */
package models2

import app.booking3.OrderCancellationReason

fun OrderCancellationReasonUIModel.toDomain(): OrderCancellationReason =
  OrderCancellationReason(
    id = id,
    title = title
  )

fun OrderCancellationReason.toUIModel(): OrderCancellationReasonUIModel =
  OrderCancellationReasonUIModel(
    id = id,
    title = title
  )
