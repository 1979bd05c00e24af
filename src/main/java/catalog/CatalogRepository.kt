/*
 * Declares a source that streams the avatar catalog as Resource-wrapped lists.
 */
package catalog

import app.model.Avatar
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

interface CatalogRepository {

    fun observeCatalog(): Flow<Resource<List<Avatar>>>
}
