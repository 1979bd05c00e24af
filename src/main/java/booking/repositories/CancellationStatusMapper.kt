package booking.repositories

import app.booking3.OrderCancellationStatus
import app.converter.toDomainPrice

/**
 * The entity type is fully qualified because the domain class shares its name.
 */
internal object CancellationStatusMapper : (booking.entities.OrderCancellationStatus) -> OrderCancellationStatus {
    override operator fun invoke(it: booking.entities.OrderCancellationStatus): OrderCancellationStatus =
        it.toDomainPrice()
}
