/*
 * Draws one film row: a rounded poster loaded asynchronously, a title, and, when a film object is
 * given, its genres and its runtime and rating line. An optional check icon at the end reflects
 * isSelected. Tapping that icon runs onClick. The film may be null, in which case the row falls
 * back to the plain filmName and shows only the title.
 */
package app.order

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.film.Film
import app.resource.ResourceIdsMain
import app.theme.ThemeColors
import app.theme.CustomTextStyle
import coil.compose.AsyncImage
import commonui.components.HorizontalSpacer
import commonui.components.VerticalSpacer
import com.selmeto.presentation.common.FilmRunTimeAndRateComponent
import ui.ext.joinGenres

@Composable
fun OrderFilmComponent(
    film: Film?,
    filmName: String,
    showIcon: Boolean,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    subTitle: String = "",
    showRate: Boolean,
    onClick: (() -> Unit)? = null
) {
    // The film's own title wins, for example a film titled "X" shows "X" even when filmName
    // differs. A null film uses filmName.
    val filmTitle = film?.title ?: filmName
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically

    ) {
        // Shown while the poster loads, when it fails and when there is no poster
        val posterPlaceholder = painterResource(id = ResourceIdsMain.posterPlaceholder)
        // With a null film the model is null, so Coil shows the fallback painter, which here is
        // the same placeholder.
        AsyncImage(
            model = film?.image,
            contentDescription = null,
            modifier = Modifier
                .size(80.dp, 120.dp)
                .clip(RoundedCornerShape(10.dp)),
            placeholder = posterPlaceholder,
            error = posterPlaceholder,
            fallback = posterPlaceholder,
            contentScale = ContentScale.Crop
        )

        HorizontalSpacer(16.dp)

        // weight(1f) gives the text column all the width left after the 80 dp poster and 16 dp
        // gap, which keeps the icon pinned to the end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center
        ) {
            // Long titles wrap to at most three lines before being cut with an ellipsis.
            Text(
                text = filmTitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = CustomTextStyle.titleStyle.copy(color = ThemeColors.titleColor())
            )

            // Genres and the runtime and rate line appear only for a non-null film, each preceded
            // by a 2 dp gap.
            film?.let {
                VerticalSpacer(2.dp)
                Text(
                    text = film.joinGenres(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = CustomTextStyle.descriptionStyle.copy(color = ThemeColors.descriptionColor())
                )
                VerticalSpacer(2.dp)
                FilmRunTimeAndRateComponent(
                    it,
                    color = ThemeColors.descriptionColor()
                )
            }
        }
        if (showIcon) {
            Icon(
                painter = painterResource(
                    id = when (isSelected) {
                        // The selected state only chooses which icon is drawn. The click handler
                        // does not change it.
                        true -> ResourceIdsMain.icChecked
                        false -> ResourceIdsMain.icUnchecked
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Only the icon is clickable, with no ripple because indication is null. A
                        // null onClick makes the tap do nothing.
                        onClick?.invoke()
                    },
                tint = Color.Black
            )
        }
    }
}
