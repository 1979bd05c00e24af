/*
 * Implements the film cache by handing each call to FilmSessionStore and turning the FilmStatus
 * key into text.
 */
package app.films.repository

import app.film.FilmStatus
import film.entities.CachedFilmEntity
import films.FilmSessionStore

class CachedFilmsStoreImpl(private val cachedFilmsDao: FilmSessionStore) : CachedFilmsStore {

    override suspend fun saveFilms(films: List<CachedFilmEntity>, type: FilmStatus, cityId: Int) {
        // Both methods key on type.toString(), so a saved list is read back under the same status
        // text and city.
        cachedFilmsDao.saveFilmsWithFilter(films, type.toString(), cityId)
    }

    override suspend fun getCachedFilms(type: FilmStatus, cityId: Int): List<CachedFilmEntity> {
        return cachedFilmsDao.getFilms(type.toString(), cityId)
    }

}
