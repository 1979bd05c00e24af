/*
 * Emits one GenreItem per genre, in list order, each tagged with component name "more_info_genre".
 */
package app.filmdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.film.Genre
import film_details.components.GenreItem
import ui.ext.testTagText

@Composable
internal fun GenreListContent(genres: List<Genre>, tag: String) {
    // An empty list emits nothing, and every item gets the same test tag.
    genres.map {
        GenreItem(
            genre = GenreItemSupplier(it),
            modifier = Modifier.testTagText(
                screenName = tag,
                componentName = "more_info_genre",
                componentType = "item"
            )
        )
    }
}
