/*
 * Draws one selectable experience card: an image, a description clamped to three lines and a
 * checkbox, all inside a white surface with a border and a shadow. The card holds no selection
 * state of its own. The caller passes isSelected and receives the requested new value through
 * onSelect, so the card redraws only when the caller updates that flag. Tapping the card body or
 * the checkbox reports the toggled value, while a click on the description goes to
 * onSeeImagesClicked instead.
 */
package finder.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import utils.withFontScalingDp
import app.film.FilmExperience
import app.resource.R
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.theme.ThemeDimens2
import coil.compose.AsyncImage
import commonui.components.ExpandableTextComponent
import commonui.components.Spacer
import presentation.components.RoundedCheckboxComponent

@Composable
fun FinderExperienceItem(
    filmExperience: FilmExperience, isSelected: Boolean,
    modifier: Modifier = Modifier,
    onSeeImagesClicked : () -> Unit,
    onSelect: (Boolean) -> Unit
) {
    // One drawable serves as the placeholder, error and fallback image below, so the loading,
    // failed and null-url states all look the same.
    val painter = painterResource(R.drawable.ic_placeholder)

    // Because indication is null, tapping anywhere on the card toggles selection without a ripple;
    // for example, when isSelected is false the tap sends onSelect(true).
    Surface(
        modifier = modifier
            .height(100.withFontScalingDp)
            .fillMaxWidth()
            .shadow(8.dp, ThemeDimens2.shapes, spotColor = ThemeColors.shadowColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onSelect(!isSelected) },
        shape = ThemeDimens2.shapes,
        color = Color.White,
        border = BorderStroke(1.dp, ThemeColors.otpBackgroundColor)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Spacer(16.dp)
            // The image is cropped to fill a fixed 100dp square whatever the aspect ratio of its
            // source.
            AsyncImage(
                model = filmExperience.imageUrl,
                contentDescription = null,
                modifier = Modifier.size(100.dp),
                placeholder = painter,
                error = painter,
                fallback = painter,
                contentScale = ContentScale.Crop
            )
            Spacer()
            // Weight 1f gives the description all the row width left over after the 100dp image,
            // the spacers and the checkbox box.
            ExpandableTextComponent(
                text = filmExperience.description,
                modifier = Modifier.weight(1f),
                maxLines = 3,
                textStyle = CustomTextStyle.sp12Regular.copy(color = ThemeColors.secondaryColor),
                buttonStyle = CustomTextStyle.sp12Bold.copy(color = MaterialTheme.colors.primary),
                onClick = {
                    onSeeImagesClicked.invoke()
                }
            )
            Spacer()
            // The checkbox box is built on a fresh modifier
            Box(
                modifier = Modifier
                    .align(Alignment.Top)
                    .padding(4.dp)
            ) {
                // onCheckedChange forwards the checkbox's own value and onClick sends the negation
                // of isSelected, so either path requests the same flip.
                RoundedCheckboxComponent(
                    checked = isSelected,
                    onCheckedChange = { onSelect(it) },
                    onClick = { onSelect(!isSelected) },
                    shape = RoundedCornerShape(24.dp),
                    selected = filmExperience.filterIsDisabled,
                    checkedIcon = R.drawable.ic_checkbox_checked,
                    uncheckedIcon = R.drawable.ic_checkbox_unchecked
                )
            }
        }
    }
}
