/*
 * Hosts screen content under a Material modal bottom sheet whose body is a full-width column
 * holding the drag handle from BottomSheetHeader, then the caller's sheet content. The caller
 * creates and passes the ModalBottomSheetState, so opening and closing the sheet happen outside
 * this function. The sheet's height bounds are derived from the device's screen height in dp.
 */
package bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BaseBottomSheetComponent(
    modifier: Modifier = Modifier,
    state: ModalBottomSheetState,
    wide: Boolean = false,
    content: @Composable () -> Unit,
    sheetContent: @Composable ColumnScope.() -> Unit,
) {
    // On an 800dp screen the sheet spans 160 to 640dp, or exactly 640dp when wide, because min and
    // max are then equal.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // Only the top corners of the sheet are rounded.
    val sheetShape = MaterialTheme.shapes.large.copy(bottomStart = CornerSize(0), bottomEnd = CornerSize(0))

    ModalBottomSheetLayout(
        sheetContent = {
            // The sheet takes at least 20% (80% when wide) and at most 80% of the screen height.
            Column(
                modifier =
                    Modifier
                        .heightIn(
                            min = (screenHeight.value * (if (wide) 0.8 else 0.2)).dp,
                            max = (screenHeight.value * 0.8).dp,
                        ).fillMaxWidth(),
            ) {
                // The header is placed before the caller's content so the drag handle always sits
                // at the top of the sheet.
                BottomSheetHeader()
                sheetContent()
            }
        },
        modifier = modifier,
        sheetState = state,
        sheetShape = sheetShape,
        content = content,
    )
}
