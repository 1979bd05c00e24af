/*
 * Exposes the catalog repository's observed stream of avatar lists, wrapped in Resource, without
 * transforming it.
 */
package app.items

import app.model.Avatar
import app.pagination.Resource
import catalog.CatalogRepository
import kotlinx.coroutines.flow.Flow

class GetItemsUseCase(private val repository: CatalogRepository) {
    fun fetchItems(): Flow<Resource<List<Avatar>>> {
        return repository.observeCatalog()
    }
}
