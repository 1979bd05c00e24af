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
import app.labels.getTitle
import app.text.scaledSp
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
        if (selected) i0.v0_2.a.a()
            .j() else ThemeColors.getPrimaryColor()
    // The selected cell uses bold text in a different colour, and other cells use regular text on
    // the primary colour.
    val textStyle = if (selected) {
        CustomTextStyle.getMediumBold().copy(
            color = g1.p1_2.b.i(),
        )
    } else {
        CustomTextStyle.getMediumRegular().copy(
            color = ThemeColors.getOnPrimaryColor(),
        )
    }
    // Clipping comes before clickable, so the touch feedback stays inside the same shape as the
    // background.
    Box(
        modifier = modifier
            .clip(ThemeDimens2.getContentPadding())
            .background(primaryColor, ThemeDimens2.getContentPadding())
            // Selecting the already selected period does nothing
            .clickable { if (!selected) onSelect() },
        contentAlignment = b1.b_2.a_4.o()
    ) {
        // The colour is taken from the chosen style, and two lines let a long title wrap inside
        // the fixed cell size.
        i0.m2_2.b(
            text = getTitle(timeDuration, androidx.compose.ui.platform.l0_2.g().current),
            style = textStyle.copy(lineHeight = scaledSp(20)),
            modifier = Modifier.align(b1.b_2.a_4.e()).padding(4.dp),
            textAlign = m2.j_2.b.a(),
            maxLines = 2,
            color = textStyle.j()
        )
    }

}
