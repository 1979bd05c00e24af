/*
 * A horizontal list of session days, each drawn as a column of weekday, day number and month.
 * Dates and the selection come in as lambdas that are read inside the list. A tap calls
 * onDateSelected with that day unless the day is disabled. Both the list and each item carry test
 * tags built from screenName.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors
import appstate.SessionDate
import com.selmeto.commonui.core.utils.DateFormatter
import com.selmeto.commonui.core.utils.TestTagType
import ui.ext.addTestTag

/**
 * A row of session days (weekday, day, month). The selected day is highlighted; disabled days are
 * shown but not tappable.
 */
@Composable
fun DatesSelector(
    dates: () -> List<SessionDate>,
    selectedDate: () -> SessionDate?,
    screenName: String,
    onDateSelected: (SessionDate) -> Unit,
) {
    // 20 dp of padding at both ends and 16 dp between items.
    LazyRow(
        modifier = Modifier.addTestTag(screenName, "sessions_dates", TestTagType.List),
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // dates() is read when the list content is built and selectedDate() once per item. A day
        // counts as selected when it equals the selected one.
        items(dates()) { date ->
            val selected = selectedDate() == date
            // The modifiers apply background, then click handling, then padding, so the coloured
            // rounded area and the tap target both include the padding. A disabled day keeps its
            // background but ignores taps.
            Column(
                Modifier
                    .background(if (selected) MaterialTheme.colors.primary else ThemeColors.otpBackgroundColor, RoundedCornerShape(8.dp))
                    .clickable(enabled = !date.isDisabled) { onDateSelected(date) }
                    .padding(horizontal = 12.dp, vertical = 8.dp)
                    .addTestTag(screenName, "session_date", TestTagType.ListItem),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The selected day gets white text on the primary background; Unspecified leaves
                // the other days in the default text colour.
                val color = if (selected) Color.White else Color.Unspecified
                // The three lines pass the same date to DateFormatter with a weekday, a day and a
                // month pattern.
                Text(DateFormatter.formatDateTime(date.date, "EEE"), color = color)
                Text(DateFormatter.formatDateTime(date.date, "d"), color = color)
                Text(DateFormatter.formatDateTime(date.date, "MMM"), color = color)
            }
        }
    }
}
