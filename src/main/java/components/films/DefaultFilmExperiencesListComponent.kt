/*
 * Shows a list of film experiences and opens a session dialog when a showtime in that list is
 * tapped. Four saveable states link the two children. The list's click callback writes the
 * experience id, the session id, an early-hours flag and the open flag, and the dialog receives
 * them as parameters on the next recomposition. Dismissing clears only the open flag, so the last
 * selection stays stored.
 */
package components.films

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.navigation.NavController
import app.commonui.models.OfferInputModel
import app.commonui.models.toFilmRate
import app.film.FilmExperience
import app.film.FilmExperienceSession
import app.film.FilmRate
import dalrilio.DalriLioDialog
import films.BaseFilmExperiencesListComponent

@Composable
fun DefaultFilmExperiencesListComponent(
    filmRate: FilmRate?,
    list: List<FilmExperience>,
    offerInputModel: OfferInputModel? = null,
    rootNavController: NavController,
    refreshScreen: () -> Unit,
    label: String = "",
) {
    val isExpanded = rememberSaveable { mutableStateOf(false) }
    val isRefreshing = rememberSaveable { mutableStateOf(false) }
    // Both ids stay at -1 until the first showtime tap, so before that the dialog gets -1 for
    // screen and session.
    val selectedHour = rememberSaveable { mutableStateOf(-1) }
    val selectedIndex = rememberSaveable { mutableStateOf(-1) }
    DalriLioDialog(
        filmRate = filmRate?.toFilmRate(),
        rootNavController = rootNavController,
        screenId = selectedHour.value,
        sessionId = selectedIndex.value,
        offerProvider = { offerInputModel },
        showDialog = isRefreshing.value,
        showSecondarySection = isExpanded.value,
        onDismiss = remember(isRefreshing) { { isRefreshing.value = false } },
        refreshScreen = refreshScreen,
    )
    BaseFilmExperiencesListComponent(
        experiences = list,
        rootNavController = rootNavController,
        onShowTimeClicked =
            remember(
                selectedHour,
                selectedIndex,
                isExpanded,
                isRefreshing,
            ) {
                { session: FilmExperienceSession, experience: FilmExperience ->
                    selectedHour.value = experience.id
                    selectedIndex.value = session.id
                    // Hours 0 through 5 inclusive turn on the secondary section, so a 01:30
                    // showtime gives true and a 06:00 one gives false.
                    isExpanded.value = session.showtime.hour in 0..5
                    isRefreshing.value = true
                }
            },
        imagesUnavailableString = label,
    )
}
