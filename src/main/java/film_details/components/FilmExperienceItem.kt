/*
 * Renders one film experience as a raised card: the logo beside an expandable description, then a
 * horizontally scrolling row of showtimes. Clicking the description reports onSeeImagesClicked,
 * and each showtime reports its own session through either the enabled or the disabled callback.
 * Logo, description and sessions are each read from the filmExperience lambda where they are used,
 * and every testable element gets a tag built from the caller's testTag plus its own name.
 */
package film_details.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.film.FilmExperience
import app.film.FilmExperienceSession
import app.resource.R
import app.theme.ThemeDimens2
import commonui.components.ExpandableTextComponent
import commonui.components.HorizontalSpacer
import commonui.components.VerticalSpacer
import presentation.components.IndicatedLazyRow
import coil.compose.AsyncImage
import ui.ext.testTagText

@Composable
fun FilmExperienceItem(
    filmExperience: () -> FilmExperience,
    testTag: String = "",
    onSeeImagesClicked: () -> Unit,
    onDisableShowTimeClicked: (FilmExperienceSession) -> Unit,
    onShowTimeClicked: (FilmExperienceSession) -> Unit
) {
    // One painter serves as the placeholder while the logo loads, as the error image if loading
    // fails, and as the fallback when the logo model is null.
    val errorImage = painterResource(R.drawable.error_place_holder)
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = ThemeDimens2.getSpacingLarge(),
        elevation = 4.dp
    ) {
        Column(
            modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // filmExperience is called again at each use instead of once up front, so logo,
                // description and sessions each come from whatever the lambda returns at that
                // point in composition.
                AsyncImage(
                    model = filmExperience().logo,
                    contentDescription = null,
                    modifier = Modifier
                        .size(100.dp)
                        .testTagText(testTag, "experience_logo", "image"),
                    placeholder = errorImage,
                    error = errorImage,
                    fallback = errorImage,
                    contentScale = ContentScale.FillHeight,
                )
                HorizontalSpacer()
                Column(
                    horizontalAlignment = Alignment.Start
                ) {
                    // The description allows three lines before it collapses, and a click on it
                    // leads to the images, not to an expansion handled here.
                    ExpandableTextComponent(
                        text = filmExperience().description,
                        maxLines = 3,
                        onClick = { onSeeImagesClicked() },
                        modifier = Modifier.testTagText(testTag, "experience_desc", "text")
                    )
                }
            }
            VerticalSpacer(16.dp)
            // The 16 dp inset is content padding, not a modifier, so the row scrolls edge to edge
            // while the first and last showtimes still line up with the logo row above.
            IndicatedLazyRow(
                modifier = Modifier.testTagText(testTag, "show_times", "list"),
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                val list = filmExperience().sessions
                // Each session is passed to both callbacks, and ShowTimeItem decides which one
                // fires. Every item gets the same "show_time" tag, so tests can tell items apart
                // only by position.
                items(list) { showTime ->
                    ShowTimeItem(
                        showTime,
                        Modifier.testTagText(testTag, "show_time", "item"),
                        onDisabledClick = {
                            onDisableShowTimeClicked(showTime)
                        },
                        onClick = {
                            onShowTimeClicked(showTime)
                        }
                    )
                }
            }
        }
    }
}
