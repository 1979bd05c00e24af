package app.offerdetails

/**
 * The offer the details screen shows, passed to OfferDetailsViewModel as a Koin parameter.
 */
data class OfferDetailsArgs(
    val offerId: String
)
