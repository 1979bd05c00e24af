/*
 * Lays out caller content in a column that is between 20% and 80% of the screen height, with
 * children vertically centered. These are the same bounds as a non-wide BaseBottomSheetComponent
 * sheet, but no drag handle is added, and the caller's modifier is applied before the height
 * limits.
 */
package bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

@Composable
fun BaseBottomSheetScreenComponent(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp

    // Centering only has a visible effect when the children are shorter than the column, for
    // example when short content is stretched to the 20% minimum.
    Column(
        modifier =
            modifier
                .heightIn(
                    min = (0.2 * screenHeight.value).dp,
                    max = (screenHeight.value * 0.8).dp,
                ),
        verticalArrangement = Arrangement.Center,
    ) {
        content()
    }
}
