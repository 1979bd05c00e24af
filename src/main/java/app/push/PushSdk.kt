package app.push

import android.content.Context
import com.onesignal.notifications.n_2
import mt.a

interface PushSdk {
    val notifications: n_2
    val user: a

    /**
     * Passing null for appId is what PushManager.initializeDefault does.
     */
    fun initWithContext(
        context: Context,
        appId: String?,
    ): Boolean

    /**
     * Same as the two-argument login with a null token.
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
