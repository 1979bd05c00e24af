/*
 * Shows a horizontal strip of films under a header row. The header holds a title on the left and
 * an optional "see all" link on the right. Films come from a lambda that is called twice: once for
 * the link-visibility check and once to fill the list. Tapping a card passes that film to
 * onFilmClick, and tapping the link calls onSeeAllClick when one is given. The link and the list
 * share the same prefix and "top_films" name in their test tags and differ only by TestTagType.
 */
package presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.film.Film
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import commonui.components.HorizontalSpacer
import com.selmeto.commonui.core.utils.TestTagType
import components.films.FilmItem
import ui.ext.testTag

@Composable
fun TopFilmsComponent(
    title: String,
    seeAllText: String?,
    films: () -> List<Film>,
    onSeeAllClick: (() -> Unit)?,
    testTagPrefix: String = "",
    onFilmClick: (Film) -> Unit
) {

    Column {

        Row(verticalAlignment = Alignment.CenterVertically) {

            HorizontalSpacer(20.dp)

            // The title is the only weighted child, so it takes all leftover width and pushes the
            // link to the right edge.
            Text(
                text = title,
                modifier = Modifier.weight(2f),
                style = CustomTextStyle.mediumBold.copy(
                    color = ThemeColors.titleColor
                )
            )

            HorizontalSpacer(20.dp)

            // "See all" link is shown only when there are enough films
            if (seeAllText != null && films().size >= 4) {
                // Both conditions are needed. With seeAllText set and 3 films the link is hidden;
                // with 4 or more films it appears.
                Text(
                    text = seeAllText,
                    modifier = Modifier
                        .testTag(
                            testTagPrefix,
                            "top_films",
                            TestTagType.Text
                        )
                        .clickable {
                            // If seeAllText is set but onSeeAllClick is null, the link still shows
                            // and is clickable, but a tap does nothing.
                            onSeeAllClick?.invoke()
                        },
                    style = CustomTextStyle.smallRegular.copy(
                        color = ThemeColors.linkColor
                    )
                )

                HorizontalSpacer(20.dp)
            }
        }

        // The 20 dp content padding lines the first card up with the title's 20 dp leading spacer.
        LazyRow(
            modifier = Modifier.testTag(testTagPrefix, "top_films", TestTagType.List),
            contentPadding = PaddingValues(20.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // No key is given, so items are tracked by position. Each card receives its film
            // wrapped in a lambda.
            items(films()) { film ->
                FilmItem(
                    modifier = Modifier.width(160.dp),
                    film = { film },
                    onClick = {
                        onFilmClick(film)
                    }
                )
            }
        }
    }
}
