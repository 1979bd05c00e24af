/*
 * Serializable seat plan payload: required layout data plus optional offer lists and ticket
 * description.
 */
package booking.responses

import kotlinx.serialization.Serializable

@Serializable
data class GetSeatPlanResponse(
    val seatLayoutData: SeatLayoutData,
    val offerTickets: List<String>?,
    val offerAreaCategories: List<String>?,
    val ticketDescription: String?,
)
