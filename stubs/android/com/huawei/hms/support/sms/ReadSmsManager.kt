// Stand-in for HMS Core's ReadSmsManager (SMS kit; no registry serves HMS): this build has no HMS Core, so
// the SMS consent request fails at once.
package com.huawei.hms.support.sms

import android.app.Activity
import com.huawei.hmf.tasks.Task

object ReadSmsManager {

    @JvmStatic
    fun startConsent(activity: Activity, phoneNumber: String?): Task<Void> =
        Task(false, IllegalStateException("HMS Core is not available"))
}
