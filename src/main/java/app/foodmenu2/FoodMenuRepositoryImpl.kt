/*
 * Fetches pages of food menu items from the remote source and turns them into domain pages.
 * getPagedItems hands the remote fetch to a network-only request. That request's output passes
 * through MenuItemResultMapper, which builds a Page and gives MenuItemMapper to toPage to convert
 * the items.
 */
package app.foodmenu2

import app.data.core.AppRequest
import app.entities.PaginationResponseEntity
import app.food.menu.FoodMenuItemEntity
import app.food.model.FoodMenuItem
import app.mapping.toPage
import app.mapping3.toTokenizeCardModel
import app.pagination.Page
import app.pagination.Resource
import foodmenu.repository.FoodMenuRepository
import kotlinx.coroutines.flow.Flow
import paging.PagedDataSource

internal class FoodMenuRepositoryImpl(
    private val remoteDataSource: FoodMenuRepository,
) : PagedDataSource {

    /**
     * page and limit go unchanged to getFoodMenu, and call() returns a Flow of Resource wrapping
     * the mapped Page.
     */
    override fun getPagedItems(page: Int, limit: Int)
            : Flow<Resource<Page<FoodMenuItem>>> =
        AppRequest.NetworkOnlyRequest(
            { remoteDataSource.getFoodMenu(page, limit).toResult() },
            sourceToOutputMapper = MenuItemResultMapper
        ).call()


    /**
     * The mappers are stateless objects, so every call shares one instance.
     */
    object MenuItemResultMapper: (PaginationResponseEntity<FoodMenuItemEntity>) -> Page<FoodMenuItem> {
        override fun invoke(list: PaginationResponseEntity<FoodMenuItemEntity>): Page<FoodMenuItem> =
            list.toPage(MenuItemMapper)
        object MenuItemMapper: (FoodMenuItemEntity) -> FoodMenuItem {
            override fun invoke(importEntity: FoodMenuItemEntity): FoodMenuItem =
                importEntity.toTokenizeCardModel()
        }
    }
}
