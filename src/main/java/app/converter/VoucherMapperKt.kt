/*
 * Builds the domain OrderSession from its entity; a missing is3DSession flag is treated as false.
 */
package app.converter

import app.booking3.OrderSession
import booking.entities.OrderSessionEntity

// Entity -> Domain
fun OrderSessionEntity.toDomainVoucher(): OrderSession {
    return OrderSession(
        id = this.id,
        showtime = this.showtime,
        is3DSession = this.is3DSession ?: false
    )
}
