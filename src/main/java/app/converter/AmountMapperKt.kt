package app.converter

import app.booking3.ApplyVoucherResult
import booking.entities.ApplyVoucherResultEntity

// Entity -> Domain
fun ApplyVoucherResultEntity.toDomainAmount() = ApplyVoucherResult(
    totalCost = totalCost ?: 0.0, // Handle nullable Double
    discountAmount = discountAmount,
    availableNumOfUse = availableNumOfUse
)
