/*
 * Chooses a mobile services stack by checking Google and Huawei availability on the device. When
 * both are available, the caller's firstPriority wins, and GMS is used when it is null. Otherwise
 * the one available stack is returned, or NONE if neither is available.
 */
package app.platform

import android.content.Context
import app.enums.MobileServicesType
import app.media.MobileServiceTypeProvider
import com.huawei.hms.api.HuaweiApiAvailability
import com.google.android.gms.common.GoogleApiAvailability

class ServicePriorityResolver(
    private val context: Context
) : MobileServiceTypeProvider {

    override fun getMobileServiceType(firstPriority: MobileServicesType?): MobileServicesType {

        // 0 means the services are available
        val isGmsAvailable = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context) == 0

        val isHmsAvailable = HuaweiApiAvailability.getInstance()
            .isHuaweiMobileServicesAvailable(context) == 0

        return if (isGmsAvailable && isHmsAvailable) {
            // For example, when both stacks are available, HMS as firstPriority returns HMS, and
            // null returns GMS.
            firstPriority ?: MobileServicesType.GMS
        } else {
            // firstPriority is ignored here, since at most one stack is available.
            when {
                isGmsAvailable -> MobileServicesType.GMS
                isHmsAvailable -> MobileServicesType.HMS
                else -> MobileServicesType.NONE
            }
        }
    }
}
