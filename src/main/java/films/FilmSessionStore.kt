/*
 * Describes a store of cached films filtered by type and city; saveFilmsWithFilter records the
 * filter first, then the films.
 */
package films

import film.entities.CachedFilmEntity

interface FilmSessionStore {
    fun getFilms(type: String, cityId: Int): List<CachedFilmEntity>
    fun saveFilter(type: String, cityId: Int)
    fun saveFilms(films: List<CachedFilmEntity>)

    fun saveFilmsWithFilter(
        films: List<CachedFilmEntity>,
        type: String,
        cityId: Int
    ) {
        saveFilter(type, cityId)
        saveFilms(films)
    }
}
