/*
 * States for loading recently searched items: Idle, Loading, Success with a nullable item list, or
 * Error wrapping a Resource.Error.
 */
package app.finder.search

import app.film.FinderSearchItemData
import app.pagination.Resource

sealed class RecentlySearchedState {
    object Idle : RecentlySearchedState()
    object Loading : RecentlySearchedState()
    data class Success(val data: List<FinderSearchItemData>?) : RecentlySearchedState()
    data class Error<T>(val error: Resource.Error<T>) : RecentlySearchedState()
}
