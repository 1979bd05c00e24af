package booking.repositories

import app.booking3.OrderCalculationResult
import app.converter.toDomainBooking
import booking.entities.OfferCalculationResult

internal object OfferCalculationsMapper : (OfferCalculationResult) -> OrderCalculationResult {
    override operator fun invoke(it: OfferCalculationResult): OrderCalculationResult =
        it.toDomainBooking()
}
