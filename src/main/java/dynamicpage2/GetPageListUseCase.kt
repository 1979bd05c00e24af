/*
 * Suspends until the menu repository loads all items, then returns the plain list.
 */
package dynamicpage2

import app.content.CommunicationLanguage
import app.menu.repository.MenuRepository

class GetPageListUseCase(private val repository: MenuRepository) {
    suspend fun getItems(): List<CommunicationLanguage> = repository.loadAll()
}
