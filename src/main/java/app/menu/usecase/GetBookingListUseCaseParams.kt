/*
 * Holds the page number and history tab passed to getOrders.
 */
package app.menu.usecase

import app.booking3.OrderHistoryTab

data class GetBookingListUseCaseParams(
    val page: Int,
    val orderType: OrderHistoryTab,
)
