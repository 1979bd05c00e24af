/*
 * Declares a source that emits banner lists as Resource states through a Flow.
 */
package app.catalog

import app.pagination.Resource
import banner2.Banner
import kotlinx.coroutines.flow.Flow

interface ItemSource {
    fun fetchItems(forceReload: Boolean?): Flow<Resource<List<Banner>>>
}
