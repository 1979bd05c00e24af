/*
 * Renders the director at the given index as a person item, with a test tag built from the screen
 * tag with component name "director".
 */
package app.filmdetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.film.Director
import film_details.components.PersonItem
import ui.ext.testTagText

@Composable
fun LazyItemScope.DirectorItemContent(
    directors: List<Director>,
    tag: String,
    index: Int
) {
    // The index must lie within the list bounds; for two directors, the valid indices are 0 and 1.
    val director = directors[index]
    PersonItem(
        firstName = director.firstName,
        lastName = director.lastName,
        imageUrl = director.imageUrl,
        modifier = Modifier.testTagText(
            screenName = tag,
            componentName = "director",
            componentType = "item"
        )
    )
}
