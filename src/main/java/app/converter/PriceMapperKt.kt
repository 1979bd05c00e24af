package app.converter

import app.booking3.OrderCancellationStatus
import booking.entities.OrderCancellationStatus as OrderCancellationStatusEntity

// Entity -> Domain
fun OrderCancellationStatusEntity.toDomainPrice(): OrderCancellationStatus {
    return OrderCancellationStatus(reason = this.reason?.toDomainLimitation(), canCancel = this.canCancel, expireAt = this.expireAt)
}
