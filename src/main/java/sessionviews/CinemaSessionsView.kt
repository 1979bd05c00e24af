/*
 * Lists a cinema's sessions as one titled flow of show-time labels per experience, with a single
 * DalriLioDialog for the whole list. A tap on an enabled label reports the session, then stores
 * the experience and session pair, which opens the dialog with their ids; dismissing clears the
 * pair and closes the dialog.
 */
package sessionviews

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.commonui.models.OfferInputModel
import app.film.FilmExperience
import app.film.FilmExperienceSession
import com.google.accompanist.flowlayout.FlowRow
import com.selmeto.commonui.core.utils.DateFormatter
import dalrilio.DalriLioDialog

/**
 * A cinema's sessions grouped by experience. Each enabled show time is tappable: it is reported
 * through onSessionClick and opens the showtime dialog, which starts the order and opens the
 * booking; disabled ones are shown but not tappable.
 */
@Composable
fun CinemaSessionsView(
    filmCode: Int,
    sessions: List<FilmExperience>,
    selectedOffer: OfferInputModel?,
    navController: NavHostController,
    onSessionClick: (FilmExperienceSession) -> Unit,
) {
    // Held with remember, so the pick survives recomposition but is lost if this view leaves the
    // composition; null means no dialog.
    val picked = remember { mutableStateOf<Pair<FilmExperience, FilmExperienceSession>?>(null) }
    // The dialog is always composed; while nothing is picked it gets -1 for both ids and
    // showDialog false. The secondary section shows only for an hour of 0 to 5, e.g. 01:30 yes and
    // 06:00 no; with no pick the hour is null and the range check gives false.
    DalriLioDialog(
        filmRate = null,
        rootNavController = navController,
        screenId = picked.value?.first?.id ?: -1,
        sessionId = picked.value?.second?.id ?: -1,
        offerProvider = { selectedOffer },
        showDialog = picked.value != null,
        showSecondarySection = picked.value?.second?.showtime?.hour in 0..5,
        onDismiss = { picked.value = null },
        refreshScreen = {},
    )
    Column(Modifier.padding(horizontal = 20.dp, vertical = 8.dp)) {
        sessions.forEach { experience ->
            Text(experience.name, modifier = Modifier.padding(vertical = 8.dp))
            FlowRow(mainAxisSpacing = 8.dp, crossAxisSpacing = 8.dp) {
                experience.sessions.forEach { session ->
                    Text(
                        DateFormatter.formatDateTime(session.showtime, "hh:mm a"),
                        modifier = Modifier
                            .clickable(enabled = !session.isDisabled) {
                                onSessionClick(session)
                                picked.value = experience to session
                            }
                            .padding(8.dp),
                    )
                }
            }
        }
    }
}
