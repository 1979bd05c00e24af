/*
 * Serializable row of seats whose physical name may be null.
 */
package booking.entities

import kotlinx.serialization.Serializable

@Serializable
data class AreaRowEntity(
    val physicalName: String?,
    val seats: List<SeatEntity>,
)
