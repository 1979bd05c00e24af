package sessiondialogs

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.commonui.models.OfferInputModel
import app.commonui.models.toFilmRate
import app.film.FilmRate
import dalrilio.DalriLioDialog

/**
 * Once an offer is applied to a session, shows the session's rating dialog, which starts the booking
 * of that session with the selected offer. A night session also shows the dialog's secondary section.
 */
@Composable
fun SessionDialogsHandler(
    filmRate: FilmRate?,
    navController: NavController,
    cinemaId: Int,
    sessionId: Int,
    selectedOffer: () -> OfferInputModel?,
    isOfferApplied: Boolean,
    isNightSession: Boolean,
    onOfferAppliedDismiss: () -> Unit,
    onRefresh: () -> Unit
) {
    DalriLioDialog(
        filmRate = filmRate?.toFilmRate(),
        rootNavController = navController,
        sessionId = sessionId,
        screenId = cinemaId,
        offerProvider = selectedOffer,
        showDialog = isOfferApplied,
        showSecondarySection = isNightSession,
        onDismiss = onOfferAppliedDismiss,
        refreshScreen = onRefresh
    )
}
