/*
 * Pairs a Film with a list of SessionDate values.
 */
package app.film

import appstate.SessionDate

data class FilmDetails(
    val film: Film,
    val sessionsDates: List<SessionDate>
)
