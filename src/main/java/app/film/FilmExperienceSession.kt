/*
 * One session with a zone-less LocalDateTime showtime, plus disabled and 3D flags.
 */
package app.film

import java.time.LocalDateTime

data class FilmExperienceSession(
    val id: Int,
    val showtime: LocalDateTime,
    val isDisabled: Boolean,
    val is3DSession: Boolean
)
