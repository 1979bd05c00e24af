/*
 * Holds a seat plan's areas, two string lists for offers, and an optional ticket description.
 */
package app.booking3

data class SeatPlanData(
    val areasList: List<Area>,
    val offerTickets: List<String>,
    val offerAreaCategories: List<String>,
    val ticketDescription: String?
)
