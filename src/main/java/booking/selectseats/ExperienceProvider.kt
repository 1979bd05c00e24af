/*
 * Wraps one film experience as a no-argument function that returns it unchanged.
 */
package booking.selectseats

import app.film.FilmExperience

class ExperienceProvider(
    private val experience: FilmExperience,
) : Function0<FilmExperience> {
    override fun invoke(): FilmExperience = experience
}
