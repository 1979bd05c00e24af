/*
 * One-shot outcomes for the finder search screen; Error carries the failed Resource.
 */
package app.finder.search

import app.pagination.Resource

sealed class ViewEffect {
	data class Error<T>(val error: Resource.Error<T>) : ViewEffect()
	object Success : ViewEffect()
	object ShowError: ViewEffect()
	object Dismiss : ViewEffect()
}
