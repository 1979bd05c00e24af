/*
 * Exposes the menu repository's category stream unchanged, typed as a resource-wrapped list of
 * onboarding slides.
 */
package dynamicpage2

import app.content.OnBoardingSlide
import app.menu.repository.MenuRepository
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class GetDynamicPageTypesUseCase(private val repository: MenuRepository) {
    fun getDynamicPageTypes(): Flow<Resource<List<OnBoardingSlide>>> = repository.observeCategories()
}
