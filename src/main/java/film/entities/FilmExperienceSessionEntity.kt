/*
 * Describes one screening of a film experience; showtime is parsed through LocalDateTimeSerializer
 * and the JSON key isThreeD fills is3DSession.
 */
package film.entities

import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.LocalDateTimeSerializer

@Serializable
public data class FilmExperienceSessionEntity(
    public val id: Int,
    @Serializable(with = LocalDateTimeSerializer::class) public val showtime: LocalDateTime?,
    public val isDisabled: Boolean?,
    @SerialName("isThreeD") public val is3DSession: Boolean?,
) {
    public companion object
}
