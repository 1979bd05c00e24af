package app.filter.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import presentation.components.RoundedCheckboxComponent

/**
 * A checkbox row for one filter option. A disabled option still reports taps (onCheckedChange with
 * the toggled value) so the caller can explain why it cannot be chosen.
 */
@Composable
internal fun FilterCheckboxItem(
    text: String,
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    isDisabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        RoundedCheckboxComponent(
            checked = isSelected,
            onCheckedChange = onCheckedChange,
            selected = isDisabled,
            onClick = { onCheckedChange(!isSelected) },
        )
        Text(text)
    }
}
