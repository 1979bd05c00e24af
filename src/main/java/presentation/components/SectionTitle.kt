/*
 * Renders a form section heading as a single full-width Text in the 18sp bold style, recoloured
 * with the theme's title colour.
 */
package presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.CustomTextStyle
import app.theme.ThemeColors

/**
 * The heading over one group of fields in a form.
 */
@Composable
fun SectionTitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier.fillMaxWidth(),
        style = CustomTextStyle.sp18LargeBold.copy(color = ThemeColors.titleColor),
    )
}
