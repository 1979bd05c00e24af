/*
 * Contract for storing and reading cached film lists, with each list keyed by film status and city
 * id.
 */
package app.films.repository

import app.film.FilmStatus
import film.entities.CachedFilmEntity

interface CachedFilmsStore {

    suspend fun saveFilms(films: List<CachedFilmEntity>, type: FilmStatus, cityId: Int)

    suspend fun getCachedFilms(type: FilmStatus, cityId: Int): List<CachedFilmEntity>

}
