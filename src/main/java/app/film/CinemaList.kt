package app.film

/**
 * The cinemas showing a film, as one list.
 */
data class CinemaList(
    val cinemas: List<FilmCinema>
)
