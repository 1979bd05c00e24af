package app.offers.applyoffer

import androidx.compose.foundation.lazy.LazyListScope
import app.film.Film
import app.film.FilmExperience
import app.film.FilmExperienceSession
import app.pagination.PaginatorState
import app.offers.components.BaseFilmExperiencesList
import app.offers.components.addFilmsItems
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
    // Each film's experiences are listed per cinema. The film is added to every showtime click so
    // callers know which film the session belongs to.
    addFilmsItems(this,filmsList,paginationState,navController,onReachLastItem,onLoadMore,screenName){ film,filmCinema ->
        BaseFilmExperiencesList(filmCinema.experiences,navController, onShowTimeClicked = {session,experience ->
            onShowTimeClicked.invoke(session,experience,film)
        },screenName)
    }

}
