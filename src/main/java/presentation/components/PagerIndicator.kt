/*
 * Draws a dot page indicator: pageCount circles of 8dp, 6dp apart, with the current page in the
 * full primary colour and every other page in that colour at 30% alpha.
 */
package presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors

/** A row of dots, one per page; the dot of [currentPage] is drawn in the primary colour. */
@Composable
fun PagerIndicator(modifier: Modifier = Modifier, pageCount: Int, currentPage: Int) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // Pages count from 0, so currentPage must lie in 0 until pageCount to light a dot; any
        // other value leaves every dot faded, and a pageCount of zero or below draws an empty row.
        repeat(pageCount) { page ->
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(
                        if (page == currentPage) ThemeColors.primaryColor else ThemeColors.primaryColor.copy(alpha = 0.3f),
                        CircleShape
                    )
            )
        }
    }
}
