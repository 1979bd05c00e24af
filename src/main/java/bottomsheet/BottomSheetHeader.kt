/*
 * Draws a bottom-sheet drag handle: a 107 by 5dp bar in the theme's secondary color, centered
 * horizontally between fixed spacers. It is declared on ColumnScope because
 * align(Alignment.CenterHorizontally) is only available to children of a Column.
 */
package bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors

// Drag handle shown at the top of a bottom sheet.
@Composable
fun ColumnScope.BottomSheetHeader() {
    // Together with the 5dp bar and the 24dp spacer below it, the header takes 45dp (16 + 5 + 24)
    // of the sheet's height.
    Spacer(modifier = Modifier.height(16.dp))
    Box(
        modifier =
            Modifier
                .width(107.dp)
                .height(5.dp)
                .background(ThemeColors.getSecondaryColor())
                .align(Alignment.CenterHorizontally),
    )
    Spacer(modifier = Modifier.height(24.dp))
}
