/*
 * Serializable enum of time-of-day ranges, written on the wire as the upper-case SerialName
 * values, which toString also returns.
 */
package film.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.film.entities.TimeDurationEntity")
enum class TimeDurationEntity {
    @SerialName("ALL_DAY")
    AllDay,

    @SerialName("MORNING")
    Morning,

    @SerialName("AFTERNOON")
    Afternoon,

    @SerialName("EVENING")
    Evening,

    /**
     * The wire name is AFTER_MIDNIGHT, so the mixed casing of the Kotlin name never appears in
     * serialized data.
     */
    @SerialName("AFTER_MIDNIGHT")
    AfterMidNight;

    // Matches the serialized name of each entry
    override fun toString(): String = when (this) {
        // The when has no else branch, so adding an entry forces a matching string here before the
        // code compiles.
        AllDay -> "ALL_DAY"
        Morning -> "MORNING"
        Afternoon -> "AFTERNOON"
        Evening -> "EVENING"
        AfterMidNight -> "AFTER_MIDNIGHT"
    }
}
