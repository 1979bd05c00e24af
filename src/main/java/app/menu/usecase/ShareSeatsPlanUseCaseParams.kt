/*
 * Pairs a session id with a list of seat positions.
 */
package app.menu.usecase

import app.booking3.SeatPosition

data class ShareSeatsPlanUseCaseParams(
    val sessionId: Int,
    val seats: List<SeatPosition>,
)
