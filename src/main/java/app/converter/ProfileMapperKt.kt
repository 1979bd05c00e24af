package app.converter

import app.booking3.SeatPlanData
import booking.responses.GetSeatPlanResponse

// Entity -> Domain
fun GetSeatPlanResponse.toDomainProfile(): SeatPlanData = SeatPlanData(
    areasList = this.seatLayoutData.areas.map { it.toDomainShowtime() },
    offerTickets = this.offerTickets ?: emptyList(),
    offerAreaCategories = this.offerAreaCategories ?: emptyList(),
    ticketDescription = this.ticketDescription
)
