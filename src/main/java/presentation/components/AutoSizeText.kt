package presentation.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

// Shrinks the font by 10% on each layout that overflows and draws the text only once it fits.
@Composable
fun AutoSizeText(text: String, textStyle: TextStyle, modifier: Modifier = Modifier, color: Color) {
    // Keyed on `text` and `textStyle`, so a new text or style starts again from its full font size.
    // `readyToDraw` is reset the same way.
    var resizedTextStyle by remember(text, textStyle) { mutableStateOf(textStyle) }
    var readyToDraw by remember(text, textStyle) { mutableStateOf(false) }

    Text(
        text = text,
        modifier = modifier.drawWithContent {
            // Oversized layouts are laid out but never painted, so the shrinking steps stay
            // invisible.
            if (readyToDraw) {
                drawContent()
            }
        },
        color = color,
        onTextLayout = { result ->
            if (result.hasVisualOverflow) {
                // Each overflow recomposes at 90% of the size, e.g. 20sp, then 18sp, then 16.2sp,
                // until it fits.
                resizedTextStyle = resizedTextStyle.copy(fontSize = resizedTextStyle.fontSize * 0.9)
            } else {
                readyToDraw = true
            }
        },
        style = resizedTextStyle
    )
}
