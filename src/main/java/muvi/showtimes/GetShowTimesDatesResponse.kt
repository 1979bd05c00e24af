/*
 * Reads session dates into one list, accepting the key "availableDates" or "avaliableDates".
 */
package muvi.showtimes

import app.entities.SessionDateEntity
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class GetShowTimesDatesResponse(
    @JsonNames(
        "availableDates",
        "avaliableDates",
    )
    val availableDates: List<SessionDateEntity>
)
