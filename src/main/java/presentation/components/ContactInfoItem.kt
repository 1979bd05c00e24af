package presentation.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign
import commonui.components.Spacer

/**
 * Composable for Contact Info
 * @param label descriptive text title of contact item
 * @param value actual contact info
 * @param modifier optional modifier
 * @param labelTextStyle text style of the label
 * @param valueTextStyle text style of the value
 */
@Composable
fun ContactInfoItem(
    label: String,
    value: String,
    labelTextStyle: TextStyle,
    valueTextStyle: TextStyle,
    modifier: Modifier = Modifier,

    ) {
    // fillMaxWidth is chained after the caller's modifier, so the row spans the available width
    // whatever modifier is passed.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            style = labelTextStyle
        )
        Spacer(4.dp)
        // copy overrides only textAlign; every other property of valueTextStyle is kept.
        Text(text = value, style = valueTextStyle.copy(textAlign = TextAlign.End))
    }
}
