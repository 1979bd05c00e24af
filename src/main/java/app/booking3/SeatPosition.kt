/*
 * Locates a seat by area number and row and column indexes, plus its displayed column label.
 */
package app.booking3

data class SeatPosition(
    val areaNumber: Int,
    val rowIndex: Int,
    val columnIndex: Int,
    val columnDisplay: String
)
