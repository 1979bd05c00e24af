/*
 * Adapts the OneSignal SDK to the NotificationRepository interface, and initializeSdk must run
 * before the other calls because it starts the SDK with the context, sets the language and asks
 * for notification permission. login and logout write a user_type tag of "logged_in" or "guest"
 * before switching the OneSignal identity. observeTags sends foreground notifications to a
 * callback instead of the system display, and each call adds one more lifecycle listener.
 * observeNotifications decodes a tapped notification's additional data with the injected Json and
 * replaces the click listener it registered before.
 */
package app.notification

import android.content.Context
import app.notifications.NotificationRepository
import app.notifications.OneSignalPushNotification
import com.onesignal.OneSignal
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import com.onesignal.notifications.INotificationLifecycleListener
import com.onesignal.notifications.INotificationWillDisplayEvent
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

class OneSignalPushGateway(
    private val json: Json,
): NotificationRepository, KoinComponent {
    /**
     * Holds the click listener most recently registered by observeNotifications, so the next call
     * can remove it.
     */
    private var clickListener: INotificationClickListener? = null

    /**
     * This is the push subscription's ID, not the externalId given to login.
     */
    override val currentUserId: String
        get() = OneSignal.User.pushSubscription.id
    override fun setUserTag(key: String, value: String) {
       OneSignal.User.addTag(key, value)
    }

    override fun observeTags(onNotificationReceived: (title: String, body: String) -> Unit) {
       object : INotificationLifecycleListener {
           override fun onWillDisplay(event: INotificationWillDisplayEvent) {
               onNotificationReceived(
                   event.notification.title.orEmpty(),
                   event.notification.body.orEmpty()
               )
               // Stops the SDK from showing the notification itself, so the callback above is what
               // the user sees.
               event.preventDefault(true)
           }
       }.also {
           OneSignal.Notifications.addForegroundLifecycleListener(it)
       }
    }

    /**
     * Reports whether the push subscription is opted in, whatever login or logout was called.
     */
    override val isLoggedIn: Boolean
        get() = OneSignal.User.pushSubscription.optedIn

    override suspend fun initializeSdk(context: Context, language: String) {
       OneSignal.initWithContext(context, "YOUR_ONESIGNAL_APP_ID")
        OneSignal.User.setLanguage(language)
        OneSignal.Notifications.requestPermission(true)
    }

    override fun reset() {
        // Only clears displayed notifications; tags, opt-in and the logged-in identity stay as
        // they are.
        OneSignal.Notifications.clearAllNotifications()
    }

    override fun login(externalId: String) {
        setUserTag(
            key = "user_type",
            value = "logged_in",
        )

        OneSignal.login(externalId)
    }

    override fun logout() {
        setUserTag(
            key = "user_type",
            value = "guest",
        )
        OneSignal.logout()
    }

    override fun setNotificationsEnabled(enabled: Boolean) {
        if (enabled) {
            OneSignal.User.pushSubscription.optIn()
        } else if (!enabled) {
            OneSignal.User.pushSubscription.optOut()
        }
    }

    override fun observeNotifications(
        onNotificationOpened: (OneSignalPushNotification) -> Unit
    ) {
        object : INotificationClickListener {
            override fun onClick(event: INotificationClickEvent) {
                // A null additionalData becomes "null" text. That text or a mismatched payload
                // fails to decode, and the tap is then ignored.
                val pushNotification = runCatching {
                    json.decodeFromString<OneSignalPushNotification>(
                        event.notification.additionalData.toString()
                    )
                }.getOrNull() ?: return
                onNotificationOpened(pushNotification)
            }
        }.also {
           // MainScreen calls this on every composition: only the latest listener stays, so a tap is handled once.
           clickListener?.let { previous -> OneSignal.Notifications.removeClickListener(previous) }
           clickListener = it
           OneSignal.Notifications.addClickListener(it)
        }
    }

    /**
     * Delegates to the KoinComponent default.
     */
    override fun getKoin(): Koin {
        return super.getKoin()
    }
}
