/*
 * Renders one cast member from the list as a person item, showing the entry at the given index and
 * carrying a test tag built from the screen tag with component name "cast".
 */
package app.filmdetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.film.Cast
import film_details.components.PersonItem
import ui.ext.testTagText

@Composable
fun LazyItemScope.CastItemContent(
    casts: List<Cast>,
    tag: String,
    index: Int
) {
    // The index must lie within the list bounds.
    val cast = casts[index]
    PersonItem(
        firstName = cast.firstName,
        lastName = cast.lastName,
        imageUrl = cast.imageUrl,
        modifier = Modifier.testTagText(
            screenName = tag,
            componentName = "cast",
            componentType = "item"
        )
    )
}
