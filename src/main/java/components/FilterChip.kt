/*
 * A rounded pill showing the filter's text next to a close icon; the caller's modifier is applied
 * before the chip's own background and padding.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors

/**
 * A pill showing an applied filter; the close icon removes it.
 */
@Composable
fun FilterChip(text: String, modifier: Modifier = Modifier, onRemove: () -> Unit) {
    // The caller's modifier comes first, so any size or spacing it sets applies outside the 30 dp
    // rounded background.
    Row(
        modifier
            .background(ThemeColors.otpBackgroundColor, RoundedCornerShape(30.dp))
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text)
        // Only the close icon handles taps; the rest of the chip is not clickable, and the icon
        // has no content description.
        Icon(Icons.Default.Close, contentDescription = null, modifier = Modifier.clickable { onRemove() })
    }
}
