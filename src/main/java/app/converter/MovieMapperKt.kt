package app.converter

import app.booking3.Seat
import booking.entities.SeatEntity

// Data -> Domain
fun SeatEntity.toDomainMovie(): Seat = Seat(
    position = position.toDomainUser(),
    isDisabled = isDisabled,
    seatStyle = toSeatType(seatStyle)
)

// Domain -> Data
fun Seat.toDataMovie(): SeatEntity = SeatEntity(
    position.toDataUser(),
    isDisabled,
    toSeatCategory(seatStyle)
)
