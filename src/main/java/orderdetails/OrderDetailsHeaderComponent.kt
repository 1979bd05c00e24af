/*
 * Draws the order details header as one clickable column: a title row with an optional arrow, then
 * an optional divider. Expansion isn't tracked here; the caller changes isExpanded in response to
 * onClick and passes it back.
 */
package orderdetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.film.Film

/**
 * Header of the expandable order details: the film title, with an arrow that follows isExpanded.
 */
@Composable
fun OrderDetailsHeaderComponent(
    film: Film?,
    title: String,
    showArrow: Boolean,
    modifier: Modifier = Modifier,
    isExpanded: Boolean,
    showDivider: Boolean,
    onClick: () -> Unit
) {
    // The click target is the whole column, divider included, while the caller's modifier applies
    // only to the inner row.
    Column(modifier = Modifier.clickable(onClick = onClick)) {
        Row(modifier = modifier.fillMaxWidth().padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(text = title, style = MaterialTheme.typography.subtitle1, modifier = Modifier.weight(1f))
            if (showArrow) {
                // Points up while expanded and down while collapsed.
                Icon(
                    imageVector = if (isExpanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                    contentDescription = null
                )
            }
        }
        // Drawn below the row and inside the clickable column.
        if (showDivider) Divider()
    }
}
