/*
 * States for a search request: Idle, Loading, Success holding a nullable item list, or Error
 * wrapping a Resource.Error.
 */
package app.finder.search

import app.film.FinderSearchItemData
import app.pagination.Resource

sealed class FinderSearchResultsState {
    object Idle : FinderSearchResultsState()
    object Loading : FinderSearchResultsState()
    data class Success(val data: List<FinderSearchItemData>?) : FinderSearchResultsState()
    data class Error<T>(val error: Resource.Error<T>) : FinderSearchResultsState()
}
