package app.media

import app.enums.MobileServicesType

/**
 * firstPriority defaults to GMS and may also be passed as null.
 */
interface MobileServiceTypeProvider {

    /**
     * Provide mobile services type from device.
     */
    fun getMobileServiceType(firstPriority: MobileServicesType? = MobileServicesType.GMS): MobileServicesType
}
