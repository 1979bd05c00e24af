/*
 * One film result, collapsed by default with an empty cinema list.
 */
package finder2

import app.film.Film
import app.film.FilmCinema

data class FinderResultFilmState(
    val film: Film,
    val expandingState: ExpandingState = ExpandingState.Collapsed,
    val filmCinemasList: List<FilmCinema> = emptyList(),
)
