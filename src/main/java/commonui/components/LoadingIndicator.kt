package commonui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A spinning progress circle of [size]; [stepSize] sets how thick its stroke is.
 */
@Composable
fun LoadingIndicator(
    size: Dp,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    stepSize: StepSize = StepSize.Medium
) {
    CircularProgressIndicator(
        modifier = modifier.size(size),
        color = color,
        strokeWidth = when (stepSize) {
            StepSize.Small -> 2.dp
            StepSize.Medium -> 3.dp
            StepSize.Large -> 4.dp
        }
    )
}

/** The state of a button: idle, loading or disabled. */
typealias ButtonState = PrimaryButtonState
