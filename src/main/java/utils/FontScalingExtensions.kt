package utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.min

/**
 * This value in sp. When the system font scale is above 1.3,
 * the value is divided by 1.3 before it is converted.
 */
val Float.customScaledSp: TextUnit
    @Composable
    get() {
        val fontScale = LocalDensity.current.fontScale
        // At fontScale 1.5, 14 sp becomes about 10.77 sp, drawn near 16.2 px-sp, which is smaller
        // than 18.2 at scale 1.3.
        return if (fontScale <= 1.3f) {
            // Use scale-independent pixels normally
            this.sp
        } else {
            // Shrink the base size for font scales above 1.3
            (this / 1.3f).sp
        }
    }

/**
 * Dividing by 1.3f makes this Float division, so Int values are not truncated.
 */
val Int.customScaledSp: TextUnit
    @Composable
    get() {
        val fontScale = LocalDensity.current.fontScale
        return if (fontScale <= 1.3f) {
            // Use scale-independent pixels normally
            this.sp
        } else {
            // Shrink the base size for font scales above 1.3
            (this / 1.3f).sp
        }
    }

/**
 * Converts this value to [Dp], applying the font scale as a multiplier,
 * with a maximum of 1.3.
 */
val Float.withFontScalingDp: Dp
    @Composable
    get() {
        val fontScale = LocalDensity.current.fontScale
        // 20 dp becomes 26 dp at fontScale 2.0 and 17 dp at 0.85.
        return (this.dp) * min(fontScale, 1.3f)
    }

val Int.withFontScalingDp: Dp
    @Composable
    get() {
        val fontScale = LocalDensity.current.fontScale
        return (this.dp) * min(fontScale, 1.3f)
    }
