/*
 * Input pair that AddRecentlySearchedUseCase forwards unchanged to getSearchableDetails.
 */
package app.film.usecase

import app.film.SearchableType

data class AddRecentlySearchedUseCaseParams(
    val searchableId: Int,
    val searchableType: SearchableType
)
