/*
 * Declares a push SDK contract covering setup with an optional app id, login, logout and the
 * notifications and user managers.
 */
package app.push

import android.content.Context
import com.onesignal.notifications.INotificationsManager
import com.onesignal.user.IUserManager

interface PushSdk {
    val notifications: INotificationsManager
    val user: IUserManager

    fun initWithContext(
        context: Context,
        appId: String?,
    ): Boolean

    /**
     * Calls the overload below with a null token.
     */
    fun login(externalId: String) {
        login(externalId, null)
    }

    fun login(
        externalId: String,
        token: String?,
    )

    fun logout()
}
