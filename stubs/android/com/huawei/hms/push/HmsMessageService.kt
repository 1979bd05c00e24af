// Stand-in for Huawei Push Kit's HmsMessageService (no registry serves HMS): only the members the app uses.
package com.huawei.hms.push

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

open class HmsMessageService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onNewToken(token: String) {}

    open fun onNewToken(token: String, bundle: Bundle) {}

    open fun onMessageReceived(message: RemoteMessage) {}
}
