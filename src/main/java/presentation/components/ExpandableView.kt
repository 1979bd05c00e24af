/*
 * Shows a content slot plus an extra slot that animates in and out as expanded changes, placed
 * above the content when expandUpwards is true and below it otherwise.
 */
package presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import commonui.components.spacer

@Composable
fun ExpandableView(
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    spacerHeight: Dp = 8.dp,
    expanded: Boolean = false,
    expandUpwards: Boolean = false,
    expandedContent: @Composable () -> Unit
){
    Column(modifier = modifier) {
        // Both branches keep the spacer inside the animated Column, on the side facing content, so
        // collapsing removes the gap along with the extra slot.
        when(expandUpwards) {
            true -> {
                AnimatedVisibility(visible = expanded) {
                    Column {
                        expandedContent.invoke()
                        spacer(spacerHeight)
                    }
                }
                content.invoke()
            }
            false -> {
                content.invoke()
                AnimatedVisibility(visible = expanded) {
                    Column {
                        spacer(spacerHeight)
                        expandedContent.invoke()
                    }
                }
            }
        }
    }
}
