/*
 * Inputs for the view model: the session, the offer, and its applied flag.
 */
package apply.offer

import app.commonui.models.OfferInputModel

data class ApplyOfferViewModelArgs(
    val sessionId: Int?,
    val offer: OfferInputModel,
    val isApplied: Boolean,
)
