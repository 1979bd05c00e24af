/*
 * Registers a broadcast receiver for one action while this composable is in composition and
 * unregisters it on disposal, sending intents to the latest callback.
 */
package app.otp

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

@Composable
fun SystemBroadcastReceiver(
    systemAction: String,
    onSystemEvent: (intent: Intent?) -> Unit
) {
    val context = LocalContext.current

    // Lets the registered receiver call the newest onSystemEvent without registering again on
    // every recomposition.
    val currentOnSystemEvent = rememberUpdatedState(onSystemEvent)

    DisposableEffect(context, systemAction) {
        val intentFilter = IntentFilter(systemAction)
        val broadcast = SystemEventReceiver(currentOnSystemEvent)

        // Only the Google SMS action requires the sender to hold that permission.
        val senderPermission = if (systemAction == "com.google.android.gms.auth.api.phone.SMS_RETRIEVED") {
            "com.google.android.gms.auth.api.phone.permission.SEND"
        } else {
            null
        }

        // From Android 13 on, the exported flag must be given explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(broadcast, intentFilter, senderPermission, null, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(broadcast, intentFilter, senderPermission, null)
        }

        onDispose {
            context.unregisterReceiver(broadcast)
        }
    }
}
