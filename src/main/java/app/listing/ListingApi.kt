/*
 * Declares a notification source with paged notifications and unread counts as Flows, all but
 * fetchSummary wrapped in Resource.
 */
package app.listing

import app.notification2.Notification
import app.notification2.UnReadNotificationCount
import app.pagination.Page
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

interface ListingApi {

    fun observePage(page:Int): Flow<Resource<Page<Notification>>>
    suspend fun fetchSummary(): Flow<UnReadNotificationCount>
    fun observeSummary(): Flow<Resource<UnReadNotificationCount?>>
    fun cancelById(id: String): Flow<Resource<Unit>>
    /**
     * Takes an Int id, while cancelById and deleteById take String ids.
     */
    fun removeById(id: Int): Flow<Resource<Unit>>
    fun deleteById(id: String): Flow<Resource<Unit>>
}
