/*
 * Draws one selectable day-period chip: a box clipped to the shape from
 * ThemeDimens2.getContentPadding(), with the period's localized label centered in it. The selected
 * flag switches both the background, from ThemeColors primary to the MaterialTheme primary, and
 * the text, from regular on-primary to bold white.
 */
package finder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.film.DayPeriod
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import app.theme.customScaledSp as scaledSp
import ui.ext.dayPeriodLabel
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.theme.ThemeDimens2

@Composable
fun timeDurationItem(
    timeDuration: DayPeriod,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onSelect: () -> Unit
) {
    val primaryColor =
        if (selected) MaterialTheme.colors
            .primary else ThemeColors.getPrimaryColor()
    // lineHeight is not set here because the Text below overrides it to 20 scaled sp for both
    // styles.
    val textStyle = if (selected) {
        CustomTextStyle.getMediumBold().copy(
            color = Color.White,
        )
    } else {
        CustomTextStyle.getMediumRegular().copy(
            color = ThemeColors.getOnPrimaryColor(),
        )
    }
    // The same shape is used for clip and background, so the fill and the click indication stay
    // inside it.
    Box(
        modifier = modifier
            .clip(ThemeDimens2.getContentPadding())
            .background(primaryColor, ThemeDimens2.getContentPadding())
            // Selecting the already selected period does nothing
            .clickable { if (!selected) onSelect() },
        contentAlignment = Alignment.Center
    ) {
        // maxLines = 2 lets a long label wrap inside the fixed 60 dp height that showTimeTab gives
        // each cell. The color is passed both in the style and as an argument, and both come from
        // textStyle.
        Text(
            text = timeDuration.dayPeriodLabel(LocalContext.current),
            style = textStyle.copy(lineHeight = scaledSp(20)),
            modifier = Modifier.align(Alignment.Center).padding(4.dp),
            textAlign = TextAlign.Center,
            maxLines = 2,
            color = textStyle.color
        )
    }

}
