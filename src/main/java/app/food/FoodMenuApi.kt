/*
 * Declares a Retrofit GET for one page of the food menu, sending page and limit as query
 * parameters, with a Cacheable value of 1200 seconds.
 */
package app.food

import app.cache.Cacheable
import app.entities.PaginationResponseEntity
import app.food.menu.FoodMenuItemEntity
import app.response.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface FoodMenuApi {

    @Cacheable(cacheTimeInSeconds = 20 * 60)
    @GET("v1/food-menu")
    suspend fun getFoodMenu(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): ApiResponse<PaginationResponseEntity<FoodMenuItemEntity>>
}
