package finder.components

import androidx.compose.foundation.layout.PaddingValues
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

/**
 * Sessions and the selected session are lambdas, so they are read when the date list runs rather
 * than when this tab is composed.
 */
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
    LazyColumn(
        modifier = androidx.compose.foundation.layout.o_2.f(modifier, 0.0F, 1, null),
        contentPadding = contentPadding,
        verticalArrangement = y.b_2.a_4.h()
    ) {
        // The date picker is one list item, so it scrolls away with the period grid, with 12.dp of
        // space above and below.
        item {
            VerticalSpacer(12.dp)
            SessionDateListComponent.SessionDateList(sessions = { sessions() },
                selectedSession = { selectedSession() },
                screenName = screenName,
                onSessionDateSelected = { onSessionDateSelected(it) })
            VerticalSpacer(12.dp)
        }

        // There is one cell per DayPeriod value, in declaration order, three to a row. For
        // example, five values give a row of three and a row of two.
        gridItems(
            scope = this,
            columns = 3,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
            items = DayPeriod.values().toList(),
            content = { duration, _ ->
                // The after-midnight label is longer, so its cell is wider
                val width = when (duration) {
                    DayPeriod.AfterMidNight -> 130.dp
                    else -> 100.dp
                }
                timeDurationItem(
                    timeDuration = duration,
                    selected = selectedTimeDuration == duration,
                    modifier = androidx.compose.foundation.layout.o_2.m(Modifier, width, 60.dp),
                    onSelect = { onTimeDurationSelected(duration) }
                )
            })
    }
}
