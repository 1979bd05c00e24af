/*
 * Adds the finder's film results to a lazy list by handing them to the shared films/cinemas list
 * builder. Pagination state, the callbacks and the screen name go through unchanged, and this
 * function supplies the experiences row for each film and cinema pair.
 */
package finder.components

import androidx.compose.foundation.lazy.LazyListScope
import app.pagination.PaginatorState
import components.films.lazyFilmsCinemasExperiencesListComponent
import components.films.DefaultFilmExperiencesListComponent
import finder2.FinderResultFilmState
import androidx.navigation.NavController

fun LazyListScope.showFilmsList(
    filmsList: List<FinderResultFilmState>,
    paginationState: PaginatorState,
    navController: NavController,
    onReachLastItem: () -> Unit,
    onExpandItem: (Int) -> Unit,
    refreshScreen: () -> Unit,
    screenName: String = ""
) {
    // The experienceItem lambda gets a film and one of its cinemas. Its row shows that cinema's
    // experiences together with the film's rate, and screenName also serves as the row label.
    lazyFilmsCinemasExperiencesListComponent(
        filmsList = filmsList,
        paginationState = paginationState,
        onReachLastItem = onReachLastItem,
        onExpandItem = onExpandItem,
        screenName = screenName,
        experienceItem = { film, filmCinema ->
            DefaultFilmExperiencesListComponent(
                filmRate = film.rate,
                list = filmCinema.experiences,
                rootNavController = navController,
                refreshScreen = refreshScreen,
                label = screenName
            )
        }
    )
}
