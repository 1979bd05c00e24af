/*
 * Models the footer's order price calculation as a sealed set of states that each carry an
 * OrderCalculationResult, readable through getOrderCalculationResult() on any state. Error extends
 * EmptyState, so a failed calculation also yields the zero-total result next to its
 * Resource.Error.
 */
package app.seats.footer

import app.booking3.OrderCalculationResult
import app.pagination.Resource

sealed class OrderCalculationState (
    private val orderCalculationResult: OrderCalculationResult,
) {

    fun getOrderCalculationResult() = orderCalculationResult

    /**
     * ResultState is open, and EmptyState and Error both subclass it, so an is ResultState check
     * also matches them.
     */
    open class ResultState(
        orderCalculationResultParam: OrderCalculationResult
    ) : OrderCalculationState(orderCalculationResultParam)

    class LoadedState(
        orderCalculationResultParam: OrderCalculationResult
    ) : OrderCalculationState(orderCalculationResultParam)

    /**
     * Holds zero total, no discount and no offer tickets, so callers can read a result without null checks.
     */
    open class EmptyState : ResultState(
        orderCalculationResultParam = OrderCalculationResult(
            discountAmount = null,
            totalCost = 0.0,
            quantity = null,
            packageHint = null,
            offerTickets = emptyList()
        )
    )

    data class Error (
        val error: Resource.Error<*>
    ) : EmptyState()

}
