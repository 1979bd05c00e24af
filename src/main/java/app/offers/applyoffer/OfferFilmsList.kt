/*
 * Adds offer films to an enclosing lazy list by reusing the shared films-and-cinemas list, which
 * takes the pagination state and end-of-list callbacks, and fills each cinema entry with its
 * experiences.
 */
package app.offers.applyoffer

import androidx.compose.foundation.lazy.LazyListScope
import app.film.Film
import app.film.FilmExperience
import app.film.FilmExperienceSession
import app.pagination.PaginatorState
import films.BaseFilmExperiencesListComponent
import components.films.baseFilmsCinemasExperiencesListComponent
import androidx.navigation.NavController

fun LazyListScope.OfferFilmsList(
    filmsList:List<Film>,
    paginationState: PaginatorState,
    navController: NavController,
    onReachLastItem: () -> Unit,
    onLoadMore: ((Int) -> Unit)? = null,
    onShowTimeClicked: (FilmExperienceSession,FilmExperience,Film) -> Unit,
    screenName:String = ""
) {
    // The inner experiences list reports only the session and the experience, so the film from
    // this outer lambda is added before onShowTimeClicked is called.
    baseFilmsCinemasExperiencesListComponent(filmsList,paginationState,navController,onReachLastItem,onLoadMore,screenName){ film,filmCinema ->
        BaseFilmExperiencesListComponent(filmCinema.experiences,navController, onShowTimeClicked = {session,experience ->
            onShowTimeClicked.invoke(session,experience,film)
        },screenName)
    }

}
