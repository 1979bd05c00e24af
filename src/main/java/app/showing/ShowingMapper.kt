/*
 * Copies a SessionDateEntity's date and disabled flag into a SessionDate; the extension function
 * delegates to ShowingMapper.
 */
package app.showing

import app.entities.SessionDateEntity
import appstate.SessionDate

object ShowingMapper {
    fun toSessionDate(entity: SessionDateEntity): SessionDate = SessionDate(
        date = entity.date,
        isDisabled = entity.isDisabled
    )
}

fun SessionDateEntity.toSessionDate(): SessionDate = ShowingMapper.toSessionDate(this)
