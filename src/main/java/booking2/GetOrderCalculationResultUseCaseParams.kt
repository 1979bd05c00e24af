/*
 * Inputs for the order calculation; a null offer always sends it down the local price-sum path.
 */
package booking2

import app.booking3.SeatPlanData
import app.booking3.TicketInput
import app.booking3.TicketState
import offer.Offer

data class GetOrderCalculationResultUseCaseParams(
  val offer: Offer?,
  val tickets: List<TicketInput>,
  val ticketState: TicketState,
  val seatPlanData: SeatPlanData,
  val sessionId: Int,
  val orderId: String
)
