/*
 * Maps order-initialization data both ways between UI and booking domain, converting experiences,
 * order and the optional offer with their own mappers.
 */
package app.commonui.models

import app.booking3.InitializeOrder

public fun InitializeOrderUIModel.toDomainModel(): InitializeOrder = InitializeOrder(maxSeats,
    experiences.map { it.toApiModel() }, order.toDomainModel(), offer?.toOffer())

public fun InitializeOrder.toDataModel() = InitializeOrderUIModel(maxSeats,
    experiences.map { it.fromApiModel() }, order.toEntity(), offer?.toOfferUIModel())
