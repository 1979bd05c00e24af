/*
 * Observes the requested page type in the menu repository and returns that resource-wrapped page
 * flow directly.
 */
package dynamicpage2

import app.content.DynamicPage
import app.menu.repository.MenuRepository
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class GetDynamicPageUseCase(private val repository: MenuRepository) {
    fun getDynamicPage(params: GetDynamicPageUseCaseParams): Flow<Resource<DynamicPage>> =
        repository.observePageType(params.dynamicPageType)
}
