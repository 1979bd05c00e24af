/*
 * Receives broadcasts and calls the lambda currently held in the State, so the handler can change
 * after registration.
 */
package app.otp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.State

class SystemEventReceiver(
    private val listener: State<(intent: Intent?) -> Unit>
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        listener.value(intent)
    }
}
