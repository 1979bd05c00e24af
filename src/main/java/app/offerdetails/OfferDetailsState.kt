/*
 * Models the offer details screen as a loaded offer, a failed resource, loading or idle.
 */
package app.offerdetails

import app.pagination.Resource
import offer.Offer

sealed class OfferDetailsState {
    data class Data(val offer: Offer) : OfferDetailsState()
    data class Error<T>(val error: Resource.Error<T>) : OfferDetailsState()
    object Loading : OfferDetailsState()
    object Idle : OfferDetailsState()
}
