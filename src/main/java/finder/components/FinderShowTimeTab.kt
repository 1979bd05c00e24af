/*
 * Builds the show-time tab as one lazy column. A header item holds the session date strip between
 * two 12 dp spacers, and a three-column grid below it has one cell per DayPeriod value. The tab
 * keeps no selection state of its own: it reads the sessions and the selected session through
 * lambdas and reports both kinds of choice back through callbacks. The caller therefore owns the
 * selected date and the selected period and must pass the new values back in for the highlight to
 * move.
 */
package finder.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.film.DayPeriod
import app.media.gridItems
import appstate.SessionDate
import commonui.components.VerticalSpacer
import presentation.components.SessionDateListComponent

@Composable
fun showTimeTab(
    sessions: () -> List<SessionDate>,
    modifier: Modifier = Modifier,
    screenName: String = "",
    selectedSession: () -> SessionDate,
    selectedTimeDuration: DayPeriod,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onTimeDurationSelected: (DayPeriod) -> Unit,
    onSessionDateSelected: (SessionDate) -> Unit
) {
    // fillMaxSize is appended after the caller's modifier, so the column always fills the space it
    // is given.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.Top
    ) {
        item {
            VerticalSpacer(12.dp)
            // The sessions and selectedSession lambdas are passed on wrapped rather than called
            // here, so the date list reads them itself.
            SessionDateListComponent(sessionsDates = { sessions() },
                selectedSessionDateState = { selectedSession() },
                testTag = screenName,
                onItemClicked = { onSessionDateSelected(it) })
            VerticalSpacer(12.dp)
        }

        // Cells follow DayPeriod.values() in declaration order. With three columns, the fourth
        // period starts a second row. Each cell is highlighted only when it equals
        // selectedTimeDuration.
        gridItems(
            columns = 3,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
            data = DayPeriod.values().toList(),
            itemContent = { duration, _ ->
                // The after-midnight label is longer, so its cell is wider
                val width = when (duration) {
                    DayPeriod.AfterMidNight -> 130.dp
                    else -> 100.dp
                }
                timeDurationItem(
                    timeDuration = duration,
                    selected = selectedTimeDuration == duration,
                    modifier = Modifier.size(width, 60.dp),
                    onSelect = { onTimeDurationSelected(duration) }
                )
            })
    }
}
