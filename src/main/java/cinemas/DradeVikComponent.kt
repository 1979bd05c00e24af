/*
 * Renders a tappable rounded selector that summarises the chosen cinemas between a leading arrow
 * image and a trailing cinema icon. The summary depends on the selection mode and on how many of
 * the supplied cinemas are selected, and the size option sets height, corner radius and arrow
 * image. Tapping only calls onClick, so the caller keeps and changes the selection.
 */
package cinemas

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.enums.SelectionMode
import app.resource.R
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import cinema.Cinema
import com.selmeto.commonui.core.utils.TestTagType
import commonui.components.Spacer
import commonui.components.clickableOnce
import ui.ext.testTag

@Composable
fun DradeVikComponent(
    cinemas: () -> List<Cinema>,
    selectedCinemas: () -> List<Cinema>,
    onClick: () -> Unit,
    size: ComponentSize = ComponentSize.Large,
    dradeVikMode: SelectionMode,
    text: String = ""
) {
    // In multi-selection mode, one selected cinema shows its name and several but not all show a
    // count: 3 of 5 selected gives "3" plus the cinemas label. None selected, or all 5, fall back
    // to the all-cinemas label.
    val selectedCinemasText = if (dradeVikMode == SelectionMode.MultiSelection) {
        val allCinemasText = stringResource(R.string.Label_All_Cinemas)
        when {
            selectedCinemas().size == 1 -> selectedCinemas().first().name
            selectedCinemas().size > 1 && selectedCinemas().size != cinemas().size ->
                "${selectedCinemas().size} ${stringResource(R.string.Label_Cinemas)}"
            else -> allCinemasText
        }
    } else {
        // Single-selection shows a name only when exactly one cinema is selected, otherwise an
        // empty label.
        if(selectedCinemas().size == 1) selectedCinemas().first().name else ""
    }
    val isLarge = size == ComponentSize.Large
    val height = if (isLarge) 52.dp else 42.dp
    // At 50dp the corners exceed half the 42dp small height, so the small variant draws as a pill.
    val corner = if (isLarge) 12.dp else 50.dp
    val iconRes = if (isLarge) R.drawable.ic_arrow_down else R.drawable.ic_select_arrow

    // Clip comes before clickableOnce and background so the touch feedback and fill follow the
    // rounded corners, and padding comes after background so the fill also covers the horizontal
    // inset.
    Box(
        modifier = Modifier
            .height(height)
            .clip(RoundedCornerShape(corner))
            .clickableOnce {onClick()}
            .background(ThemeColors.otpBackgroundColor)
            .padding(horizontal = 8.dp)
            .testTag(text,"select_cinemas", TestTagType.Button),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = stringResource(R.string.Selected_Cinemas_Label),
                )
            Spacer(16.dp)

            Text(
                text = selectedCinemasText,
                modifier = Modifier.then(if (isLarge) Modifier.weight(1f) else Modifier),
                style = CustomTextStyle.largeRegular,
            )
            Spacer(32.dp)
            Icon(
                painter = painterResource(R.drawable.ic_select_cinema_icon),
                contentDescription = stringResource(R.string.Selected_Cinemas_Label),
                tint = ThemeColors.indicatorColor
            )
        }
    }

}
