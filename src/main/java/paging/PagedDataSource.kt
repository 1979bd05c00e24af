package paging

import app.food.model.FoodMenuItem
import app.pagination.Page
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

/**
 * Data source for menu items that are loaded page by page.
 */
interface PagedDataSource {
  /**
   * The interface sets no range for page or limit; callers pass them as given.
   */
  fun getPagedItems(page: Int, limit: Int)
          : Flow<Resource<Page<FoodMenuItem>>>
}
