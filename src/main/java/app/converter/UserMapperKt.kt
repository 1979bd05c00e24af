package app.converter

import app.booking3.SeatPosition
import booking.entities.SeatPositionEntity

// Data -> Domain
fun SeatPositionEntity.toDomainUser(): SeatPosition = SeatPosition(
    areaNumber = areaNumber,
    rowIndex = rowIndex,
    columnIndex = columnIndex,
    columnDisplay = columnDisplay ?: ""
)

// Domain -> Data
fun SeatPosition.toDataUser(): SeatPositionEntity = SeatPositionEntity(
    areaNumber = areaNumber,
    rowIndex = rowIndex,
    columnIndex = columnIndex,
    columnDisplay = columnDisplay,
)
