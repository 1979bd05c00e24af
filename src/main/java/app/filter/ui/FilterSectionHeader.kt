/*
 * Stateless header row: the caller holds expanded and flips it in onClick. The row lays out an
 * icon, an 8dp gap, a title that stretches, and an arrow.
 */
package app.filter.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import commonui.components.HorizontalSpacer

/**
 * Header of a collapsible filter section: icon, title and an arrow showing whether it is open.
 * Tapping the row calls onClick.
 */
@Composable
internal fun FilterSectionHeader(
    iconRes: Int,
    titleRes: Int,
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the padded area also takes taps.
    Row(
        modifier.clickable { onClick() }.padding(horizontal = 20.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both icons are decorative, so only the title is read out.
        Icon(painterResource(iconRes), contentDescription = null)
        HorizontalSpacer(8.dp)
        // weight(1f) gives the title all leftover width, which pushes the arrow to the end.
        Text(
            stringResource(titleRes),
            modifier = Modifier.weight(1f),
            style = CustomTextStyle.getLargeBold().copy(color = ThemeColors.getTitleColor()),
        )
        // The arrow points up when the section is expanded and down when it is collapsed.
        Icon(if (expanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown, contentDescription = null)
    }
}
