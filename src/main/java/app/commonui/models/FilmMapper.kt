package app.commonui.models

/**
 * The UI field image becomes imageUrl. Null rate or genres stay null instead of becoming empty.
 */
fun FilmUIModel.toDomainFilm(): app.film.Film = app.film.Film(
    id = id,
    title = title,
    rate = rate?.toDomainFilmRate(),
    imageUrl = image,
    genres = genres?.map { it.toDomainGenre() },
    runTime = runTime,
    movieLang = movieLang,
    isAdvancedBooking = isAdvancedBooking,
    coverUrl = coverUrl,
    hasOffer = hasOffer
)

fun app.film.Film.toFilmUIModel(): FilmUIModel = FilmUIModel(
    id = id,
    title = title,
    rate = rate?.toFilmRate(),
    image = imageUrl,
    genres = genres?.map { it.toGenreUIModel() },
    runTime = runTime,
    movieLang = movieLang,
    isAdvancedBooking = isAdvancedBooking,
    coverUrl = coverUrl,
    hasOffer = hasOffer
)
