/*
 * Holds an order calculation's discount, total, quantity, package hint and offer tickets.
 */
package app.booking3

data class OrderCalculationResult(
	val discountAmount: Double?,
	val totalCost: Double,
	val quantity: Int?,
	val packageHint: String?,
	val offerTickets: List<app.booking3.OfferTicket>,
) {
	/**
	 * True when any discount amount is set, even zero, or quantity exceeds zero; null quantity
	 * counts as 0.
	 */
	fun hasDiscount(): Boolean {
		return this.discountAmount != null || (this.quantity ?: 0) > 0
	}
}
