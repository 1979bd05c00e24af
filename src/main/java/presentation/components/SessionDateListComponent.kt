/*
 * Renders a horizontally scrolling, padded row of session dates and reports taps through
 * onItemClicked. The dates and the current selection come in as lambdas, so they are read during
 * composition. An empty date list yields only an empty centered Box.
 */
package presentation.components

import android.text.format.DateUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import appstate.SessionDate
import com.selmeto.commonui.core.utils.DateFormatter
import film_details.components.SessionDateItem
import java.time.ZoneId
import ui.ext.testTagText

/**
 * By default the scroll state is a remembered LazyListState, so position survives recomposition;
 * callers pass their own to control scrolling.
 */
@Composable
fun SessionDateListComponent(
    sessionsDates: () -> List<SessionDate>,
    selectedSessionDateState: () -> SessionDate?,
    testTag: String = "",
    state: LazyListState = rememberLazyListState(),
    onItemClicked: (SessionDate) -> Unit
) {
    val isFirstDateForToday =
        if (sessionsDates().isNotEmpty()) {
            remember { DateFormatter.isYesterday(sessionsDates().first().date) }
        } else {
            // Returning here means no row is emitted.
            return Box(contentAlignment = Alignment.Center) {
            }
        }
    IndicatedLazyRow(
        modifier = Modifier.testTagText(
            screenName = testTag,
            componentName = "sessions_dates",
            componentType = "list"
        ),
        contentPadding = PaddingValues(horizontal = 20.dp),
        state = state,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Items are addressed by index, and each item reads its date from a fresh sessionsDates()
        // call.
        items(sessionsDates().size) { index ->
            val item = sessionsDates()[index]
            // Only the item equal (==) to the current selection is marked disabled; sold-out and
            // few-left flags are always false here.
            SessionDateItem(
                modifier =
                    Modifier.testTagText(
                        screenName = testTag,
                        componentName = "session_date",
                        componentType = "item"
                    ),
                sessionDate = item,
                disabled = selectedSessionDateState() == item,
                isSoldOut = false,
                isFewLeft = false,
                onClick = { onItemClicked(item) },
            )
        }
    }
}
