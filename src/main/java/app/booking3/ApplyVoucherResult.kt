/*
 * Immutable value holding a total cost, discount amount and available use count.
 */
package app.booking3

data class ApplyVoucherResult(
    val totalCost: Double,
    val discountAmount: Double,
    val availableNumOfUse: Int,
)
