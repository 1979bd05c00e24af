/*
 * Adds the film's cast to a lazy list as one item per cast member, and each item draws itself
 * through CastItemContent at its index.
 */
package app.filmdetails

import androidx.compose.foundation.lazy.LazyListScope
import app.film.Film

internal class CastRowContent(private val film: Film, private val tag: String) :
    (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        // A null cast list becomes empty, so no items are added.
        val casts = film.casts.orEmpty()
        // With a null key, items are keyed by position, and the content-type mapper yields null
        // for every index.
        lazyListScope.items(
            count = casts.size,
            key = null,
            contentType = CastIndexedItemMapper(CastNullKeyFunction, casts),
            itemContent = { index ->
                CastItemContent(
                    casts = casts,
                    tag = tag,
                    index = index
                )
            }
        )
    }
}
