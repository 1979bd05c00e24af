/*
 * Draws the tappable header row of a learn-more section: an image loaded from the title value, the
 * description text, and a chevron chosen by the expanded flag. The row keeps no expansion state of
 * its own. The caller owns that state, flips it in onClick and passes it back as expanded.
 */
package app.learnmore

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resource.R
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import coil.compose.AsyncImage
import commonui.components.horizontalSpacer

/**
 * A null description is shown as empty text. A null title reaches AsyncImage as a null model,
 * which Coil answers with the fallback painter.
 */
@Composable
fun ExpandableRow(
    title: String?,
    description: String?,
    expanded: Boolean = false,
    onClick: () -> Unit
) {

    // Flat color shown while the image loads, fails or is missing
    val placeholderPainter = ColorPainter(ThemeColors.highlightColor)

    // Required to disable default Compose click ripple effect
    val interactionSource = remember { MutableInteractionSource() }

    // The whole full-width box is the click target, and no ripple shows because indication is
    // null. The remembered interaction source keeps one instance across recompositions.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable( // Makes the full row clickable
                interactionSource = interactionSource,
                indication = null, // Removes ripple effect
                onClick = onClick
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The 8dp top padding separates the row from what is above it, and vertical centring lines
        // up the 54dp image, the text and the 24dp icon.
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Coil loads the title value as the image model into a 54dp square. FillHeight scales
            // the image to the square's height, so a wide image is cropped at the sides.
            AsyncImage(
                model = title,
                contentDescription = null,
                modifier = Modifier.size(54.dp),
                placeholder = placeholderPainter,
                error = placeholderPainter,
                fallback = placeholderPainter,
                contentScale = ContentScale.FillHeight
            )

            // Horizontal gap between the image and the text.
            horizontalSpacer()

            // The text has no weight, so it is measured at its natural width before the weighted
            // spacer. A long description therefore shrinks the spacer first.
            Text(
                text = description ?: "",
                style = CustomTextStyle.largeRegular.copy(
                    color = ThemeColors.titleColor
                )
            )

            // The weighted spacer takes whatever width is left and pushes the chevron to the row's
            // end.
            Spacer(modifier = Modifier.weight(1f))

            // Chevron indicator for expand/collapse state
            Icon(
                painter = painterResource(if (expanded) R.drawable.ic_collapse else R.drawable.ic_expand),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = ThemeColors.titleColor
            )
        }
    }
}
