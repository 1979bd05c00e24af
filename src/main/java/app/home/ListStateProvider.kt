/*
 * Returns the cinema list held in the given State, through getMovieList, each time it is invoked.
 */
package app.home

import androidx.compose.runtime.State
import cinema.Cinema

class ListStateProvider(
    private val cinemaListState: State<List<Cinema>>
) : Function0<List<Cinema>> {
    override fun invoke(): List<Cinema> {
        return getMovieList(cinemaListState)
    }
}
