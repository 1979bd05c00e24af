package commonui.components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Empty vertical space of [height] between items in a column. */
@Composable
fun VerticalSpacer(height: Dp = 8.dp) {
    androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(height))
}

/** Empty horizontal space of [width] between items in a row. */
@Composable
fun HorizontalSpacer(width: Dp = 8.dp) {
    androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(width))
}

@Composable
fun verticalSpacer(height: Dp = 8.dp) = VerticalSpacer(height)

@Composable
fun horizontalSpacer(width: Dp = 8.dp) = HorizontalSpacer(width)

@Composable
fun spacer(height: Dp) = VerticalSpacer(height)

/** Empty square space of [size], for a row or a column. */
@Composable
fun Spacer(size: Dp = 8.dp) {
    androidx.compose.foundation.layout.Spacer(modifier = Modifier.size(size))
}

@Composable
fun SpacerWithSize(size: Dp) = Spacer(size)

/** Empty square space of this size, as in `12.dp.Spacer()`. */
@Composable
fun Dp.Spacer() = Spacer(this)

/** Empty square space of [padding], for a row or a column. */
@Composable
fun SpacerComponent(padding: Dp = 8.dp) = Spacer(padding)
