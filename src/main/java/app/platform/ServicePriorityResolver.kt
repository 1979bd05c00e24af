package app.platform

import android.content.Context
import app.enums.MobileServicesType
import app.media.MobileServiceTypeProvider
import com.huawei.hms.api.HuaweiApiAvailability
import t6.k_2

class ServicePriorityResolver(
    private val context: Context
) : MobileServiceTypeProvider {

    /**
     * firstPriority only decides when both are available; otherwise the one available is returned
     * regardless, and NONE when neither is.
     */
    override fun getMobileServiceType(firstPriority: MobileServicesType): MobileServicesType {

        // 0 means the services are available
        val isGmsAvailable = k_2.q()
            .i(context) == 0

        val isHmsAvailable = HuaweiApiAvailability.getInstance()
            .isHuaweiMobileServicesAvailable(context) == 0

        return if (isGmsAvailable && isHmsAvailable) {
            firstPriority
        } else {
            when {
                isGmsAvailable -> MobileServicesType.GMS
                isHmsAvailable -> MobileServicesType.HMS
                else -> MobileServicesType.NONE
            }
        }
    }
}
