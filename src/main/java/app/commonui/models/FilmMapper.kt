package app.commonui.models

/**
 * Fields the UI model does not carry become null or false. Null rate or genres stay null instead of becoming empty.
 */
fun FilmUIModel.toDomainFilm(): app.film.Film = app.film.Film(
    id = id,
    title = title,
    rate = rate?.toDomainFilmRate(),
    type = null,
    image = image,
    bookMark = null,
    genres = genres?.map { it.toDomainGenre() },
    runTime = runTime,
    shareLink = null,
    synopsis = null,
    releaseDate = null,
    trailerUrl = null,
    subTitle = null,
    movieLang = movieLang,
    directors = null,
    casts = null,
    experiences = null,
    hasReminder = false,
    filterIsDisabled = false,
    cinemas = null,
    isAdvancedBooking = isAdvancedBooking,
    coverUrl = coverUrl,
    hasOffer = hasOffer
)

fun app.film.Film.toFilmUIModel(): FilmUIModel = FilmUIModel(
    id = id,
    title = title,
    rate = rate?.toFilmRate(),
    image = image,
    genres = genres?.map { it.toGenreUIModel() },
    runTime = runTime,
    movieLang = movieLang,
    isAdvancedBooking = isAdvancedBooking,
    coverUrl = coverUrl,
    hasOffer = hasOffer
)
