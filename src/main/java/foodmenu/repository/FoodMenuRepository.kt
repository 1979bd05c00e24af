package foodmenu.repository

import app.entities.PaginationResponseEntity
import app.food.menu.FoodMenuItemEntity
import app.response.ApiResponse

/**
 * Defines a repository for [FoodMenuItemEntity].
 */
interface FoodMenuRepository {
    /**
     * Fetches the food menu.
     *
     * @return The [ApiResponse] object containing the food menu.
     */
    suspend fun getFoodMenu(
        page: Int,
        limit: Int,
    ): ApiResponse<PaginationResponseEntity<FoodMenuItemEntity>>
}
