/*
 * Describes one redemption step by ID, description and icon URL.
 */
package app.booking3

data class VoucherRedemptionStep(

    val id: Int,
    val description: String,
    val iconUrl: String
)
