/*
 * Offer check states: idle, loading, a nullable hasOffer result, or a wrapped Resource error.
 */
package app.filmdetails

import app.pagination.Resource

sealed class OfferState {
    object IdleState : OfferState()
    object LoadingState : OfferState()
    data class Success(val hasOffer: Boolean?) : OfferState()
    data class Error<T>(private val error: Resource.Error<T>) : OfferState()
}
