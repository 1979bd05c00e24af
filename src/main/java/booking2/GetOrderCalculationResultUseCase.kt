/*
 * Chooses how an order's price result is produced. If an offer is given and enough seats in its
 * area categories are selected, the order is created through the order API with the offer id, and
 * that flow is returned. Otherwise a one-value flow is built locally, and its result carries only
 * the summed ticket price.
 */
package booking2

import app.booking3.OrderCalculationResult
import app.booking3.SeatPlanData
import app.booking3.TicketState
import app.order2.OrderApi
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import offer.Offer
import offer.OfferType

class GetOrderCalculationResultUseCase(
  private val bookingRepository: OrderApi
) {

  private fun isOfferApplicable(
    offer: Offer, ticketState: TicketState, seatPlanData: SeatPlanData
  ): Boolean {

    // A BOGO offer needs its minimum plus its get quantity, with a null get quantity counted as
    // zero: minimum 2 and get 1 give 3 seats.
    val minimumRequiredSeats = if (offer.type == OfferType.BOGO) {
      offer.minimumQuantity + (offer.getQuantity ?: 0)
    } else {
      offer.minimumQuantity
    }

    // Seats selected in tickets whose area category takes part in the offer
    val selectedSeats = ticketState.data
      .filter { seatPlanData.offerAreaCategories.contains(it.areaCategoryCode) }
      .sumOf { it.seats.size }

    return selectedSeats >= minimumRequiredSeats
  }

  fun getOrderCalculationResult(params: GetOrderCalculationResultUseCaseParams)
          : Flow<Resource<OrderCalculationResult>> = with(params) {
    if (offer != null && isOfferApplicable(
        offer = offer,
        ticketState = ticketState,
        seatPlanData = seatPlanData
      )
    ) {
      bookingRepository.createOrder(
        offerId = offer.id,
        sessionId = sessionId,
        orderId = orderId,
        tickets = tickets
      )
    } else {
      // Adds price times seat count for each ticket: 10.0 with 2 seats plus 5.0 with 1 seat gives
      // 25.0.
      val ticketsDiscount = tickets.fold(0.0) { totalPrice, ticket ->
        totalPrice + ticket.price * ticket.seats.size
      }
      flow {
        emit(
          Resource.Success(
            null,
            OrderCalculationResult(null, ticketsDiscount, null, null, emptyList())
          )
        )
      }
    }
  }
}
