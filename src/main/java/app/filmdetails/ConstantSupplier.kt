/*
 * Function that returns the same cinema it was built with on every call.
 */
package app.filmdetails

import app.film.FilmCinema

internal class ConstantSupplier(private val cinema: FilmCinema) : () -> FilmCinema {

    override fun invoke() = cinema
}
