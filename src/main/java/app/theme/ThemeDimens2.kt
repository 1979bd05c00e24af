package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val spacingSmall = RoundedCornerShape(6.dp)
val spacingMedium = RoundedCornerShape(12.dp)
val spacingLarge = RoundedCornerShape(20.dp)
// Rounded only on the end side
val contentPadding = RoundedCornerShape(
    topEnd = 8.dp,
    bottomEnd = 8.dp)
/**
 * These corner sizes are handed to MaterialTheme in ApplyTheme as the app-wide shapes.
 */
val shapes = Shapes(
    small = RoundedCornerShape(8.dp),
    medium = RoundedCornerShape(16.dp),
    large = RoundedCornerShape(24.dp)
)
