/*
 * Holds a session's id, non-null showtime and a flag for 3D.
 */
package app.booking3

import java.time.LocalDateTime

data class OrderSession(
    val id: Int,
    val showtime: LocalDateTime,
    val is3DSession: Boolean
)
