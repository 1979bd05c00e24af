/*
 * Exposes one lazily created OneSignalImp through static members that Java can call, forwarding
 * setup, login, logout and the notifications and user managers to it.
 */
package app.push

import android.content.Context
import com.onesignal.IOneSignal
import com.onesignal.common.services.IServiceProvider
import com.onesignal.internal.OneSignalImp

object PushManager {
    /**
     * Built on first access of any member below, so all callers share this one instance.
     */
    private val sdk: IOneSignal by lazy { OneSignalImp() }

    @JvmStatic
    val notifications2 get() = sdk.notifications

    @JvmStatic
    val user2 get() = sdk.user

    @JvmStatic
    fun initialize(
        context: Context,
        appId: String,
    ) {
        // The Boolean from initWithContext is dropped here, while initializeDefault returns it.
        sdk.initWithContext(context = context, appId = appId)
    }

    @JvmStatic
    fun initializeDefault(context: Context): Boolean = sdk.initWithContext(context = context, appId = null)

    @JvmStatic
    fun login2(externalId: String) = sdk.login(externalId = externalId)

    @JvmStatic
    fun logout2() = sdk.logout()

    val serviceProvider: IServiceProvider
        get() = sdk as IServiceProvider
}
