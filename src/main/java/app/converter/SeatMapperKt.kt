package app.converter

import app.booking3.InitializeOrder
import app.mapping.toPromotion
import app.dtomap.toShow
import booking.entities.InitializeOrderEntity

// Entity -> Domain
fun InitializeOrderEntity.toDomainSeatPlan(): InitializeOrder = InitializeOrder(
    maxSeats = this.maxSeats,
    experiences = this.experiences.map { it.toShow() },
    order = this.order.toDomainTicket(),
    offer = this.offer?.toPromotion()
)
