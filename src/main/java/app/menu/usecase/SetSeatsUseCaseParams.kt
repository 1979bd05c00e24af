/*
 * Bundles the order, session, optional offer and tickets for SetSeatsUseCase.
 */
package app.menu.usecase

import app.booking3.TicketInput

data class SetSeatsUseCaseParams(
    val orderId: String,
    val sessionId: Int,
    val offerId: String?,
    val tickets: List<TicketInput>
)
