/*
 * Inputs for the seat-selection view model; the offer may be absent.
 */
package booking.selectseats

import app.booking3.InitializeOrder
import offer.Offer

data class SelectSeatsViewModelArgs(
    val selectedExperienceId: Int,
    val selectedShowTimeId: Int,
    val initializeOrder: InitializeOrder,
    val offer: Offer?
)
