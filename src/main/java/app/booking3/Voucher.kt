/*
 * Holds a voucher's discount amount, quantity and bar code.
 */
package app.booking3

data class Voucher(

    val discountAmount: Double,

    val quantity: Int,

    val barCode: String
)
