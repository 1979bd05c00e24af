/*
 * Bundles the selection and initialized order that Koin passes into BookingViewModel; the offer is
 * optional.
 */
package app.booking4

import app.booking3.InitializeOrder
import app.commonui.models.OfferInputModel

data class BookingViewModelArgs(
    val selectedExperienceId: Int,
    val selectedShowTimeId: Int,
    val initializeOrder: InitializeOrder,
    val offerInputModel: OfferInputModel?
)
