/*
 * Carries the city id and offer used for every offer films fetch.
 */
package app.offers.films

import offer.Offer

data class OfferFilmsViewModelParams(val cityId : Int, val offer : Offer)
