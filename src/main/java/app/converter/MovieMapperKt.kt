package app.converter

import app.booking3.Seat
import booking.entities.SeatEntity

// Data -> Domain
fun SeatEntity.toDomainMovie(): Seat = Seat(
    position = position.toDomainUser(),
    isOccupied = isDisabled,
    type = seatStyle.toSeatType()
)

// Domain -> Data
fun Seat.toDataMovie(): SeatEntity = SeatEntity(
    position.toDataUser(),
    isOccupied,
    type.toSeatCategory()
)
