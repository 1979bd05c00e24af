/*
 * Returns the item source's Resource flow of banners, passing the forceReload flag through
 * unchanged, nullable value included.
 */
package app.banners.usecase

import app.catalog.ItemSource
import app.pagination.Resource
import banner2.Banner
import kotlinx.coroutines.flow.Flow

class GetBannersUseCase internal constructor(
    private val repository: ItemSource,
) {
    fun execute(params: GetBannersUseCaseParams): Flow<Resource<List<Banner>>>
        = repository.fetchItems(params.forceReload)

}
