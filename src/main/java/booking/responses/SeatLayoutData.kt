/*
 * Serializable wrapper that carries a seat layout as a list of areas.
 */
package booking.responses

import booking.entities.AreaEntity
import kotlinx.serialization.Serializable

@Serializable
data class SeatLayoutData(
    val areas: List<AreaEntity>
)
