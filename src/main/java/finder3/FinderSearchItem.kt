/*
 * Draws one clickable search entry: an icon and name, followed by pill-shaped tags for the entry's
 * searchable type and, when disabled, a disabled label. SearchItemStyle only picks the leading
 * icon, and TagItem renders every tag. FlowRow lets the tags wrap to a new line when the name
 * leaves too little room.
 */
package finder3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import app.film.FinderSearchItemData
import app.mappers.toLabel
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode

@Composable
fun FinderSearchItem(
    item: FinderSearchItemData,
    style: SearchItemStyle,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
){
    // Read here because toLabel needs a Context to turn the searchable type into text.
    val context = LocalContext.current

    // The when has no else, so adding a SearchItemStyle value requires a new branch here.
    val icon = when(style){
        SearchItemStyle.SearchResult -> ResourceIdsMain.searchResultIcon
        SearchItemStyle.RecentlySearch -> ResourceIdsMain.recentlySearchIcon
    }

    // Remembered so the same source survives recomposition. With indication null, the whole row
    // reacts to taps without a ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // Children sit 12dp apart on a line and wrapped lines sit 8dp apart. A click anywhere in the
    // full-width area calls onClick.
    FlowRow(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        mainAxisSize = SizeMode.Wrap,
        mainAxisAlignment = MainAxisAlignment.Start,
        mainAxisSpacing = 12.dp,
        crossAxisSpacing = 8.dp
    ){
        // The icon and name share a Row so they wrap as one unit and never split across lines.
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painterResource(icon),
                contentDescription = null,
                tint = ThemeColors.descriptionColor
            )

            Text(
                text = item.name,
                style = CustomTextStyle.largeRegular.copy(ThemeColors.dividerColor)
            )
        }

        TagItem(
            text = item.searchableType.toLabel(context),
            backgroundColor = ThemeColors.selectedColor,
            textColor = ThemeColors.primaryColor
        )

        // Only disabled items get a second tag, so enabled items show just the type tag.
        if(item.isDisabled){
            TagItem(
                text = stringResource(ResourceIds.disabledLabel),
                backgroundColor = ThemeColors.otpBackgroundColor,
                textColor = ThemeColors.surfaceColor
            )
        }
    }
}

/**
 * Pill-shaped label. The padding sits inside the background, so the color fills around the text
 * with a 30dp corner radius.
 */
@Composable
private fun TagItem(text: String, backgroundColor: Color, textColor: Color) {
    Box(
        modifier = Modifier.background(
            color = backgroundColor,
            shape = RoundedCornerShape(30.dp)
        )
    ){
        Text(
            text,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 12.dp, vertical = 4.dp),
            style = CustomTextStyle.sp12Regular.copy(textColor)
        )
    }
}
