package app.push

import android.content.Context
import com.onesignal.OneSignal

/**
 * Brings the push SDK up from the application context with the app id it was last given
 * (NotificationRepository.initializeSdk passes the id).
 */
class PushInitializer {
    fun initialize(context: Context) {
        OneSignal.initWithContext(context)
    }
}
