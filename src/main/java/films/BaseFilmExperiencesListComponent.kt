/*
 * Lays out a vertical list of film experiences, one FilmExperienceItem per entry, and turns each
 * item's callbacks into actions: navigation to the image gallery on the root controller, a
 * snackbar when a showtime is disabled, or passing the chosen session to the caller. The snackbar
 * text is resolved once during composition and shared by every item's callback. A null list draws
 * no items but leaves a 16 dp spacer, while an empty list draws nothing.
 */
package films

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import commonui.components.Spacer
import app.destinations.ExperienceGalleryImagesDestination
import app.film.FilmExperience
import app.film.FilmExperienceSession
import film_details.components.FilmExperienceItem
import app.commonui.models.fromApiModel
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import snackbar.SnackbarManager
import snackbar.SnackbarMessage
import snackbar.SnackbarType

@Composable
fun BaseFilmExperiencesListComponent(
    experiences: List<FilmExperience>?,
    rootNavController: NavController,
    onShowTimeClicked: (session: FilmExperienceSession, experience: FilmExperience) -> Unit,
    imagesUnavailableString: String = "",
    ) {
    // This is resolved here because stringResource is composable and cannot be called inside the
    // click callbacks, which run outside composition.
    val noAvailableShowtimes = stringResource(ResourceIdsMain.no_available_showtimes)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null list skips this loop. Each entry gets its own box with 20 dp of padding on each
        // side and 16 dp below.
        experiences?.map {
            Box(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 16.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // testTag receives imagesUnavailableString, so it is empty unless the caller
                // passes one. The showtime callback names its parameter session, so it still
                // refers to this row's experience when forwarded.
                FilmExperienceItem(
                    filmExperience = { it },
                    testTag = imagesUnavailableString,
                    onSeeImagesClicked = {
                        rootNavController.navigate(ExperienceGalleryImagesDestination.createRoute(it.fromApiModel()).route)
                    },
                    onDisableShowTimeClicked = { session ->
                        SnackbarManager.showSnackbar(
                            SnackbarMessage(
                                message = noAvailableShowtimes,
                                icon = ResourceIds.snackbar_icon,
                                type = SnackbarType.Default,
                            )
                        )
                    },
                    onShowTimeClicked = { session ->
                        onShowTimeClicked(session, it)
                    },
                )
            }
        }
        if (experiences == null) Spacer(16.dp)
    }
}
