package app.converter

import app.booking3.Area
import booking.entities.AreaEntity

// Entity -> Domain
fun AreaEntity.toDomainShowtime(): Area = Area(
    description = description,
    numberOfSeats = numberOfSeats,
    ticket = ticket.toItem(),
    rows = rows.map { it.toDomainCinema() },
    rowCount = rowCount,
    columnCount = columnCount
)
