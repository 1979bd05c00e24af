/*
 * Renders a string as one bulleted paragraph with a hanging indent. It uses the description color
 * on the default style unless the caller passes a style.
 */
package presentation.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.theme.CustomTextStyle
import app.theme.ThemeColors

@Composable
fun BulletPointText(
    text: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle? = null
) {
    // Wrapped lines are indented to line up after the bullet
    val formattedText = buildAnnotatedString {
        // TextIndent restLine applies only to the second and later lines, so the first line starts
        // flush with the bullet and the wrapped lines are pushed in by 17 sp.
        withStyle(style = ParagraphStyle(textIndent = TextIndent(restLine = 17.sp))) {
            append("\u2022")
            append("\t")
            append(text)
        }
    }
    // A caller-supplied style replaces the default outright, so the description color is not
    // applied on top of it.
    val resolvedTextStyle = textStyle ?: CustomTextStyle.defaultStyle.copy(
        color = ThemeColors.getDescriptionColor()
    )

    Text(
        text = formattedText,
        modifier = modifier,
        style = resolvedTextStyle
    )
}
