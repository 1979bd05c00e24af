package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

object ThemeDimens2 {

@get:JvmName("spacingSmallShape") val spacingSmall = RoundedCornerShape(6.dp)
@get:JvmName("spacingMediumShape") val spacingMedium = RoundedCornerShape(12.dp)
@get:JvmName("spacingLargeShape") val spacingLarge = RoundedCornerShape(20.dp)
// Rounded only on the end side
@get:JvmName("contentPaddingShape") val contentPadding = RoundedCornerShape(
    topEnd = 8.dp,
    bottomEnd = 8.dp)

/**
 * The card shape: the medium corner of the app-wide shapes.
 */
@get:JvmName("shapesShape") val shapes = RoundedCornerShape(16.dp)

fun getSpacingMedium(): RoundedCornerShape = spacingMedium
fun getSpacingLarge(): RoundedCornerShape = spacingLarge
fun getContentPadding(): RoundedCornerShape = contentPadding
fun getShapes(): RoundedCornerShape = shapes
}
/**
 * These corner sizes are handed to MaterialTheme in AppTheme as the app-wide shapes.
 */
val shapes = Shapes(
    small = RoundedCornerShape(8.dp),
    medium = RoundedCornerShape(16.dp),
    large = RoundedCornerShape(24.dp)
)
