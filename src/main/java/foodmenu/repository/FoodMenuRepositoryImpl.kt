package foodmenu.repository

import app.entities.PaginationResponseEntity
import app.food.FoodMenuApi
import app.food.menu.FoodMenuItemEntity
import app.response.ApiResponse

/**
 * Implementation of [FoodMenuRepository].
 */
class FoodMenuRepositoryImpl(
    private val foodMenuService: FoodMenuApi,
) : FoodMenuRepository {
    /**
     * @see FoodMenuRepository.getFoodMenu
     */
    override suspend fun getFoodMenu(
        page: Int,
        limit: Int
    ): ApiResponse<PaginationResponseEntity<FoodMenuItemEntity>> =
        foodMenuService.getFoodMenu(page, limit)
}
