package app.filmdetails

import app.film.FilmCinema

class ConstantSupplier(
    private val cinema: FilmCinema,
) : () -> FilmCinema {
    /**
     * Returns the same cinema, fixed at construction, on every call.
     */
    override operator fun invoke() = cinema
}
