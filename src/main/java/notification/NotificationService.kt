/*
 * Declares the Retrofit endpoints for the notification inbox: the unread count, a paged list,
 * marking one notification or a whole template as read, and deleting one notification. Marking
 * read and deleting return the same UnreadCountEntity body as the count call.
 */
package notification

import app.entities.PaginationResponseEntity
import app.notification.entity.NotificationEntity
import app.notification.entity.UnreadCountEntity
import app.response.ApiResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationService {

    @GET("v1/notifications/unread/count")
    suspend fun getUnreadCount(): ApiResponse<UnreadCountEntity>

    /**
     * page and limit go out as query parameters, and the items come back inside a
     * PaginationResponseEntity.
     */
    @GET("v1/notifications")
    suspend fun getNotifications(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): ApiResponse<PaginationResponseEntity<NotificationEntity>>

    /**
     * The String id is put into the path segment, which Retrofit URL-encodes by default.
     */
    @PATCH("v1/notifications/{id}/make-read")
    suspend fun markAsRead(
        @Path("id") id: String
    ): ApiResponse<UnreadCountEntity>

    /**
     * Takes an Int template id, unlike the String notification ids; its response body is not read.
     */
    @PATCH("v1/notifications/make-read/notification-template/{id}")
    suspend fun markTemplateAsRead(
        @Path("id") id: Int
    ): ApiResponse<Unit>

    @DELETE("v1/notifications/{id}")
    suspend fun deleteNotification(
        @Path("id") id: String
    ): ApiResponse<UnreadCountEntity>
}
