package finder.components

import androidx.compose.foundation.lazy.LazyListScope
import app.pagination.PaginatorState
import components.films.BaseFilmsCinemasExperiencesListComponent
import components.films.DefaultFilmExperiencesListComponent
import finder2.FinderResultFilmState
import androidx.navigation.NavController

/**
 * Adds the expandable film rows to this lazy list. screenName defaults to empty and is passed both
 * to the outer rows and to every expanded experiences list.
 */
fun LazyListScope.showFilmsList(
    filmsList: List<FinderResultFilmState>,
    paginationState: PaginatorState,
    navController: NavController,
    onReachLastItem: () -> Unit,
    onExpandItem: (Int) -> Unit,
    refreshScreen: () -> Unit,
    screenName: String = ""
) {
    // The rate comes from the film and the experiences from the expanded cinema, so each cinema
    // shows only its own experiences under the film's rate.
    BaseFilmsCinemasExperiencesListComponent.addExpandableFilmsItems(
        scope = this,
        filmsList = filmsList,
        paginationState = paginationState,
        onReachLastItem = onReachLastItem,
        onExpandItem = onExpandItem,
        screenName = screenName,
        expandableContent = { film, filmCinema ->
            DefaultFilmExperiencesListComponent.FilmExperiencesList(
                filmRate = film.rate,
                experiences = filmCinema.experiences,
                navController = navController,
                refreshScreen = refreshScreen,
                screenName = screenName
            )
        }
    )
}
