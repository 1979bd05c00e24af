/*
 * Lists the four states the page screen can render; Data may hold a null page, and Error wraps a
 * typed Resource.Error.
 */
package dynamicpage

import app.content.DynamicPage
import app.pagination.Resource

sealed class DynamicPageScreenState {
    data class Data(val dynamicPage: DynamicPage?) : DynamicPageScreenState()
    data class Error<T>(val error: Resource.Error<T>) : DynamicPageScreenState()
    object Loading : DynamicPageScreenState()
    object Idle : DynamicPageScreenState()
}
