/*
 * Builds a FilmExperienceSession; null flags become false, and a null showtime becomes the local
 * date-time at the moment of mapping, so mapping the same entity twice can give different
 * showtimes.
 */
package app.dtomap

import app.film.FilmExperienceSession
import film.entities.FilmExperienceSessionEntity
import java.time.LocalDateTime

fun FilmExperienceSessionEntity.toShowtime(): FilmExperienceSession =
    FilmExperienceSession(
        id,
        showtime = showtime ?: LocalDateTime.now(),
        isDisabled = isDisabled ?: false,
        is3DSession = is3DSession ?: false
    )
