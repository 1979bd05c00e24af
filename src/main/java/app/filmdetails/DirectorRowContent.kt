/*
 * Adds the film's directors to a lazy list as one item per director, and each item draws itself
 * through DirectorItemContent at its index.
 */
package app.filmdetails

import androidx.compose.foundation.lazy.LazyListScope
import app.film.Film

internal class DirectorRowContent(private val film: Film, private val tag: String) :
    (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // A null directors list becomes empty, so no items are added.
        val directors = film.directors.orEmpty()
        // Items are keyed by position, and every content type is null.
        scope.items(
            count = directors.size,
            key = null,
            contentType = IndexedItemMapper(NullKeyFunction, directors),
            itemContent = { index ->
                DirectorItemContent(
                    directors = directors,
                    tag = tag,
                    index = index
                )
            }
        )
    }
}
