package dimens

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A size in dp that grows with the user's font scale.
 */
@Composable
fun Int.withFontScalingDp(): Dp = (this * LocalDensity.current.fontScale).dp
