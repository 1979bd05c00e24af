/*
 * Maps sessions both ways between ExperienceSessionUIModel and FilmExperienceSession by copying
 * id, showtime, the disabled flag and the 3D flag unchanged, with no field added or dropped.
 */
package app.commonui.models

import app.film.FilmExperienceSession

internal fun ExperienceSessionUIModel.toExperienceSession(): FilmExperienceSession {
    return FilmExperienceSession(
        id = this.id,
        showtime = this.showtime,
        isDisabled= this.isDisabled,
        is3DSession = this.is3DSession
    )
}

internal fun FilmExperienceSession.toExperienceSessionUIModel(): ExperienceSessionUIModel {
    return ExperienceSessionUIModel(
        id = this.id,
        showtime = this.showtime,
        isDisabled= this.isDisabled,
        is3DSession = this.is3DSession
    )
}
