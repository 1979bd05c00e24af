/*
 * Returns the menu repository's item stream directly, as resource-wrapped communication languages,
 * without transforming it.
 */
package dynamicpage2

import app.content.CommunicationLanguage
import app.menu.repository.MenuRepository
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class GetItemsFlowUseCase(private val repository: MenuRepository) {
    fun getItemsFlow(): Flow<Resource<List<CommunicationLanguage>>> = repository.observeItems()
}
