/*
 * Function that returns the genre it was built with on every call.
 */
package app.filmdetails

import app.film.Genre

internal class GenreItemSupplier(private val genre: Genre) : () -> Genre {
    override fun invoke(): Genre = genre
}
