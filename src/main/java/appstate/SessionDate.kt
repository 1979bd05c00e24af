/*
 * Pairs a session date-time with a flag marking it disabled.
 */
package appstate

import java.time.LocalDateTime

data class SessionDate(
    val date: LocalDateTime,
    val isDisabled: Boolean
)
