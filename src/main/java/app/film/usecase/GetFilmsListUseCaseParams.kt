/*
 * Request for one page of the film listing; null filters and a null forceReload are passed on as
 * they are.
 */
package app.film.usecase

import app.film.FilmStatus

data class GetFilmsListUseCaseParams(
    val page: Int,
    val cityId: Int,
    val type: FilmStatus?,
    val cinemas: List<Int>?,
    val experiences: List<Int>?,
    val forceReload: Boolean?
)
