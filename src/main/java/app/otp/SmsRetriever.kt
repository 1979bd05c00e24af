/*
 * Listens for a one-time SMS through either Huawei Mobile Services or Google Play services, chosen
 * from the injected service type. A launched effect starts the platform's SMS retrieval. Once that
 * succeeds, a shared flag makes the composable register a broadcast receiver for the matching
 * action. A successful message is passed to onSmsReceived and the flag is cleared, which removes
 * the receiver again.
 */
package app.otp

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.enums.MobileServicesType
import app.media.MobileServiceTypeProvider
import com.google.android.gms.auth.api.phone.SmsRetriever as GmsSmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes as GmsCommonStatusCodes
import com.google.android.gms.common.api.Status as GmsStatus
import com.huawei.hms.support.api.client.Status
import com.huawei.hms.support.sms.ReadSmsManager
import org.koin.compose.koinInject
import timber.log.Timber
import ui.ext.findActivity

@Composable
fun SmsRetriever(onSmsReceived: (String) -> Unit) {
    val mobileServicesTypeProvider = koinInject< MobileServiceTypeProvider>()

    val context = LocalContext.current

    // Read on each composition, but the effect below keeps the value from its first run and does
    // not restart if it changes.
    val isHms = mobileServicesTypeProvider.getMobileServiceType() == MobileServicesType.HMS

    // Survives recomposition and is shared by the start callbacks and the receivers; true means
    // retrieval has started and a receiver should be listening.
    val smsReceiverInitiated = remember {
        mutableStateOf(false)
    }

    // Keyed on Unit, so retrieval starts once each time this composable enters composition.
    LaunchedEffect(Unit) {
        if (isHms) {
            // Without an Activity nothing is started and the flag stays false, so no receiver is
            // registered.
            val activity: Activity?  = context.findActivity()

            activity?.let {
                val task = ReadSmsManager.startConsent(it, null)
                task.addOnCompleteListener {
                    if (it.isSuccessful) smsReceiverInitiated.value = true
                }
            }
        }else {
            GmsSmsRetriever.getClient(context).startSmsRetriever()
                .addOnSuccessListener { smsReceiverInitiated.value = true }
        }
    }

    // The receiver composable exists only while the flag is true; if starting failed, it never
    // appears.
    if (smsReceiverInitiated.value) {

        if (isHms){
            SystemBroadcastReceiver("com.huawei.hms.auth.api.phone.SMS_RETRIEVED") { intent ->
                if ("com.huawei.hms.auth.api.phone.SMS_RETRIEVED" == intent?.action) {
                    val extras = intent?.extras
                    val status = extras?.get("com.huawei.hms.auth.api.phone.EXTRA_STATUS") as Status
                    // 0 = success, 15 = timeout
                    when (status.statusCode) {
                        0 -> {
                            val obj = extras?.getString("com.huawei.hms.auth.api.phone.EXTRA_SMS_MESSAGE")
                            if (obj != null) {
                                onSmsReceived(obj)
                            }
                            // Clearing the flag drops the receiver from composition, and its
                            // dispose unregisters it; a timeout leaves it registered.
                            smsReceiverInitiated.value = false
                        }
                        15 -> {
                            Timber.d("Timeout in sms verification receiver")
                        }
                    }
                }
            }
        }else {
        SystemBroadcastReceiver("com.google.android.gms.auth.api.phone.SMS_RETRIEVED") { intent ->
            if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED" == intent?.action) {
                val extras = intent?.extras
                val status = extras?.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS") as GmsStatus
                when (status.statusCode) {
                    GmsCommonStatusCodes.SUCCESS -> {
                        val obj = extras?.getString("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
                        if (obj != null) {
                            onSmsReceived(obj)
                        }
                        // Same flow as the Huawei branch, using Google's action, extras and status
                        // constants.
                        smsReceiverInitiated.value = false
                    }
                    GmsCommonStatusCodes.TIMEOUT -> {
                        Timber.d("Timeout in sms verification receiver")
                    }
                }
            }
        }
    }
    }
}
