/*
 * Lets callers fetch one page of food menu items from a PagedDataSource as a Flow of Resource
 * states.
 */
package app.foodmenu

import paging.PagedDataSource
import app.food.model.FoodMenuItem
import app.pagination.Page
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class GetFoodMenuUseCase(
    private val foodMenuRepository: PagedDataSource,
) {
    fun execute(params: GetFoodMenuUseCaseParams) : Flow<Resource<Page<FoodMenuItem>>> {
        // Page and limit pass through unchanged, and no range check is made on them here.
        return foodMenuRepository.getPagedItems(page = params.page, limit = params.limit)
    }
}
