/*
 * Receives Huawei push callbacks for a new token, with or without an extra bundle, and for
 * incoming messages, and hands each one unchanged to the OneSignal HMS event bridge, with this
 * service as context.
 */
package com.selmeto.services.notifications

import android.os.Bundle

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.onesignal.notifications.bridges.OneSignalHmsEventBridge

class HmsMessageServiceImpl: HmsMessageService() {
    override fun onNewToken(token: String) {
        OneSignalHmsEventBridge.onNewToken(this, token)
    }

    override fun onNewToken(token: String, bundle: Bundle) {
        OneSignalHmsEventBridge.onNewToken(this, token, bundle)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        OneSignalHmsEventBridge.onMessageReceived(this, message)
    }
}
