/*
 * Draws one selectable film experience row with a checkbox, the experience logo loaded
 * asynchronously, and an expandable description. Selection is not held here: the row and the
 * checkbox report the requested state through onSelect, and the caller must pass it back as
 * isSelected. The description's button reports through onSeeImagesClicked.
 */
package app.filmdetails.filter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.film.FilmExperience
import coil.compose.AsyncImage
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.descriptionColor
import commonui.components.ExpandableTextComponent
import commonui.components.Spacer
import presentation.components.RoundedCheckboxComponent

/**
 * filmExperience is a lambda called at each use, so the flag, logo and description reads each
 * invoke it separately.
 */
@Composable
fun FilmFilterExperienceItem(
    filmExperience: () -> FilmExperience,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onSeeImagesClicked: () -> Unit,
    onSelect: (Boolean) -> Unit,
) {
    // Remembered so the same source survives recomposition. Paired with indication = null, a row
    // click shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // One painter serves as placeholder, fallback and error image, so a null or failing logo looks
    // the same as one still loading.
    val placeHolder = painterResource(ResourceIdsMain.imagePlaceholder)
    val isLogoClickable = filmExperience().filterIsDisabled
    val descriptionStyle =
        CustomTextStyle.sp12Regular.copy(color = descriptionColor)
    val linkStyle =
        CustomTextStyle.sp12Bold.copy(color = MaterialTheme.colors.primary)
    // A tap anywhere on the row toggles the selection. When isSelected is false, it calls
    // onSelect(true).
    Row(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onSelect(!isSelected) }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // onCheckedChange passes on the value the checkbox produces, while onClick toggles from
        // isSelected, the same way the row does.
        RoundedCheckboxComponent(
            checked = isSelected,
            onCheckedChange = { onSelect(it) },
            selected = isLogoClickable,
            onClick = { onSelect(!isSelected) },
        )
        Spacer()
        AsyncImage(
            model = filmExperience().logo,
            contentDescription = null,
            modifier = Modifier.width(100.dp),
            placeholder = placeHolder,
            fallback = placeHolder,
            error = placeHolder,
            contentScale = ContentScale.Fit,
        )
        Spacer()
        ExpandableTextComponent(
            text = filmExperience().description,
            maxLines = 3,
            textStyle = descriptionStyle,
            buttonStyle = linkStyle,
            onClick = { onSeeImagesClicked() }
        )
    }
}
