package booking.repositories

import app.booking3.InitializeOrder
import app.converter.toDomainSeatPlan
import booking.entities.InitializeOrderEntity

/**
 * Holds no state, so this single instance serves every request.
 */
internal object InitializeOrderMapper : (InitializeOrderEntity) -> InitializeOrder {
    override operator fun invoke(it: InitializeOrderEntity): InitializeOrder = it.toDomainSeatPlan()
}
