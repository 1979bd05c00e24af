package app.converter

import app.booking3.OrderCancellationReason
import booking.entities.OrderCancellationReasonEntity

// Entity -> Domain
fun OrderCancellationReasonEntity.toDomainRange(): OrderCancellationReason {
    // Both fields are copied unchanged, with no defaulting applied.
    return OrderCancellationReason(
        id = this.id,  // Map id first
        title = this.title    // Then map title
    )
}
