// Stand-in for HMS Core's MarkerOptions (Map kit; no registry serves HMS).
package com.huawei.hms.maps.model

class MarkerOptions {
    var position: LatLng? = null
        private set

    fun position(latLng: LatLng): MarkerOptions {
        position = latLng
        return this
    }
}
