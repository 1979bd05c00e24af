/*
 * Lists the seat styles, each with an upper-case serial name. toString returns that same name, so
 * a style prints exactly as it is serialized.
 */
package booking.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SeatStyleEntity {
    @SerialName("STANDARD") Standard,
    @SerialName("PREMIUM") Premium,
    @SerialName("BOUTIQUE") Boutique,
    @SerialName("EMPTY") Empty,
    @SerialName("SUITES") Suites,
    @SerialName("WHEEL_CHAIR") WheelChair,
    /**
     * The serial key COMPANION differs from the constant name WheelChairCompanion.
     */
    @SerialName("COMPANION") WheelChairCompanion,
    @SerialName("SAVER")Saver,
    @SerialName("RECLINER")Recliner,
    @SerialName("DEFAULT")Default;

    /**
     * This when has no else branch, so any new constant must get its string here or the code will
     * not compile.
     */
    override fun toString() = when (this) {
        SeatStyleEntity.Standard -> "STANDARD"
        SeatStyleEntity.Premium -> "PREMIUM"
        SeatStyleEntity.Boutique -> "BOUTIQUE"
        SeatStyleEntity.Empty -> "EMPTY"
        SeatStyleEntity.WheelChair -> "WHEEL_CHAIR"
        SeatStyleEntity.WheelChairCompanion -> "COMPANION"
        SeatStyleEntity.Suites -> "SUITES"
        SeatStyleEntity.Saver -> "SAVER"
        SeatStyleEntity.Recliner -> "RECLINER"
        SeatStyleEntity.Default -> "DEFAULT"
    }
}
