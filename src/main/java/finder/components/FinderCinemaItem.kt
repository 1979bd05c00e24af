/*
 * Draws one selectable cinema card: a cropped image, the name, a second line from joinNames, and a
 * checkbox at the end. It holds no selection state of its own. The caller passes selected, and
 * every tap, on the card or on the checkbox, asks for a change through onSelect, so the card
 * redraws only when the caller passes a new selected.
 */
package finder.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dimens.withFontScalingDp
import app.film.FilmCinema
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.theme.ThemeDimens2
import coil.compose.AsyncImage
import commonui.components.Spacer
import commonui.components.VerticalSpacer
import presentation.components.RoundedCheckboxComponent
import ui.ext.joinNames

/**
 * Display cinema on [FinderCinemasTab]
 */
@Composable
internal fun FinderCinemaItem(
    cinema: FilmCinema,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onSelect: (Boolean) -> Unit
) {
    // One painter is used as the placeholder, error and fallback image, so an image that is
    // loading, fails or is null shows the same cinema placeholder.
    val placeholder = painterResource(ResourceIdsMain.cinemaPlaceholder)
    // The interaction source is remembered so it survives recomposition, and clickable gets a null
    // indication, so tapping the card shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Surface(
        modifier = modifier
            .height(106.withFontScalingDp())
            .fillMaxWidth()
            .shadow(8.dp, ThemeDimens2.shapes, spotColor = ThemeColors.shimmerColor)
            .clickable(interactionSource, null) {
                // Sends the opposite of the current state: with selected false, a tap calls
                // onSelect(true).
                onSelect(!selected)
            },
        shape = ThemeDimens2.shapes,
        color = Color.Transparent,
        border = BorderStroke(1.dp, ThemeColors.otpBackgroundColor)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            AsyncImage(
                model = cinema.image,
                contentDescription = null,
                modifier = Modifier
                    .width(106.withFontScalingDp())
                    .clip(ThemeDimens2.shapes),
                placeholder = placeholder,
                error = placeholder,
                fallback = placeholder,
                contentScale = ContentScale.Crop
            )

            Spacer(16.dp)

            // weight(1f) gives the text column all the width left after the image and spacer,
            // which keeps the checkbox at the end of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                // Each text line stops at two lines and ends with an ellipsis, which keeps long
                // text within the fixed card height.
                Text(
                    text = cinema.name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = CustomTextStyle.largeBold.copy(
                        color = ThemeColors.dividerColor
                    )
                )

                VerticalSpacer()

                Text(
                    text = cinema.joinNames(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = CustomTextStyle.mediumRegular.copy(
                        color = ThemeColors.descriptionColor,
                    )
                )
            }

            // align(Alignment.Top) overrides the Row's centred alignment, so the checkbox sits in
            // the top corner.
            Box(
                modifier = Modifier
                    .align(Alignment.Top)
                    .padding(4.dp)
            ) {
                // Both callbacks go to onSelect: onCheckedChange passes on the checkbox's value,
                // and onClick sends the opposite of selected, the same as a tap on the card.
                RoundedCheckboxComponent(
                    checked = selected,
                    onCheckedChange = { onSelect(it) },
                    onClick = { onSelect(!selected) },
                    selected = cinema.filterIsDisabled
                )
            }
        }
    }
}
