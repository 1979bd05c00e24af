/*
 * Pairs a row's physical name with its seats in list order.
 */
package app.booking3

data class AreaRow(
    val physicalName: String,
    val seats: List<app.booking3.Seat>,
)
