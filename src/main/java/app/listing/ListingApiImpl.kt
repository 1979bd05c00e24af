/*
 * Each method builds one AppRequest and returns the Flow from its call(). NetworkOnlyRequest only
 * fetches and maps the answer. NetworkOnlyWithCachingRequest is also given saveUnreadCount as
 * localStore. fetchSummary never calls the network and reflects whatever count was last saved.
 */
package app.listing

import app.data.core.AppRequest
import app.mapping.toPage
import app.notification.entity.UnreadCountEntity
import app.notification.mapper.toNotification
import app.notification2.Notification
import app.notification2.UnReadNotificationCount
import app.pagination.Page
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import notifications.data.NotificationApi
import notifications.data.UnreadNotificationCountStore

/**
 * The notification centre over the HTTP notifications API. Every answer that carries the unread
 * count (count, mark as read, delete) is saved to [unreadCountStore], which fetchSummary observes.
 */
class ListingApiImpl(
    private val notificationApi: NotificationApi,
    private val unreadCountStore: UnreadNotificationCountStore,
) : ListingApi {

    /**
     * toPage maps each entity with toNotification and takes the page number and isLastPage from
     * the pagination block.
     */
    override fun observePage(page: Int): Flow<Resource<Page<Notification>>> =
        AppRequest.NetworkOnlyRequest(
            remoteFetch = { notificationApi.getNotifications(page).toResult() },
            sourceToOutputMapper = { response -> response.toPage { it.toNotification() } },
        ).call()

    /**
     * Each stored value becomes one emission; a null stored entity gives
     * UnReadNotificationCount(null).
     */
    override suspend fun fetchSummary(): Flow<UnReadNotificationCount> =
        unreadCountStore.observeUnreadCount().map { UnReadNotificationCount(it?.unreadCount) }

    /**
     * The fetched count is both saved to the store and mapped to the output.
     */
    override fun observeSummary(): Flow<Resource<UnReadNotificationCount?>> =
        AppRequest.NetworkOnlyWithCachingRequest<UnreadCountEntity, UnReadNotificationCount?>(
            remoteFetch = { notificationApi.getUnreadCount().toResult() },
            localStore = unreadCountStore::saveUnreadCount,
            sourceToOutputMapper = { UnReadNotificationCount(it.unreadCount) },
        ).call()

    /**
     * Calls deleteNotification. The answer's count goes only to the store; the caller gets Unit.
     */
    override fun cancelById(id: String): Flow<Resource<Unit>> =
        AppRequest.NetworkOnlyWithCachingRequest<UnreadCountEntity, Unit>(
            remoteFetch = { notificationApi.deleteNotification(id).toResult() },
            localStore = unreadCountStore::saveUnreadCount,
            sourceToOutputMapper = {},
        ).call()

    /**
     * Marks read by an Int template id. Nothing is saved here, so fetchSummary's count stays as it
     * was.
     */
    override fun removeById(id: Int): Flow<Resource<Unit>> =
        AppRequest.NetworkOnlyRequest(
            remoteFetch = { notificationApi.markNotificationAsReadByTemplateId(id).toResult() },
            sourceToOutputMapper = {},
        ).call()

    /**
     * Calls markNotificationAsRead with the String id and saves the count it returns.
     */
    override fun deleteById(id: String): Flow<Resource<Unit>> =
        AppRequest.NetworkOnlyWithCachingRequest<UnreadCountEntity, Unit>(
            remoteFetch = { notificationApi.markNotificationAsRead(id).toResult() },
            localStore = unreadCountStore::saveUnreadCount,
            sourceToOutputMapper = {},
        ).call()
}
