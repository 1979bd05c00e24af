/*
 * Shows a film title with a formatted date and time beneath it, and can place a chip at the
 * trailing edge. The date line comes from formatting the same value twice and passing the joined
 * text into a string resource.
 */
package order_details_screen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import app.theme.CustomTextStyle
import app.theme.descriptionColor
import app.theme.titleColor
import commonui.components.VerticalSpacer
import com.selmeto.commonui.core.utils.DateFormatter
import presentation.components.ChipItem
import java.time.LocalDateTime

@Composable
fun FilmTitleAndDateComponent(filmTitle: String, date: LocalDateTime?, showIcon: Boolean) {
    // Time pattern first, then date pattern, joined by a bullet; the result fills the string
    // resource below rather than being shown directly.
    val dateText = "${DateFormatter.formatDateTime(date, "hh:mm a")} • ${
        DateFormatter.formatDateTime(
            date,
            "MMM d, yy"
        )
    }"
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 8.dp, end = 20.dp),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = filmTitle,
                style = CustomTextStyle.sp18LargeBold.copy(
                    color = titleColor,
                )
            )
            VerticalSpacer(4.dp)
            Text(
                text = stringResource(ResourceIds.dateTimeFormat, dateText),
                style = CustomTextStyle.smallRegular.copy(
                    color = descriptionColor,
                )
            )
        }
        if (showIcon) {
            // The weighted spacer takes all leftover width and pushes the chip to the right edge;
            // without the icon the column stays at the start.
            Spacer(modifier = Modifier.weight(1f))
            // Aligned to the top, overriding the row's centered alignment, so the chip lines up
            // with the title instead of sitting between the two lines.
            ChipItem(stringResource(ResourceIds.chipLabel),
                modifier = Modifier.align(
                    Alignment.Top
                )
            )
        }
    }
}
