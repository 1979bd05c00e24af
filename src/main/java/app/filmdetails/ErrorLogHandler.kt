/*
 * Handles any Throwable, null included, by navigating to the video screen built from the film's
 * trailer URL and title.
 */
package app.filmdetails

import app.destinations.VideoScreenDestination
import app.film.Film
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

internal class ErrorLogHandler(
    private val navController: DestinationsNavigator,
    private val film: Film
) : (Throwable?) -> Unit {

    override fun invoke(error: Throwable?) {
        // The received error never affects which route is built.
        navController.navigate(
            VideoScreenDestination.buildRoute(
                url = film.trailerUrl!!,
                screenTitle = film.title
            )
        )
    }
}
