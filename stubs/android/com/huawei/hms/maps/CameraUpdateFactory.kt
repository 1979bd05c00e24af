// Stand-in for HMS Core's CameraUpdateFactory (Map kit; no registry serves HMS).
package com.huawei.hms.maps

import com.huawei.hms.maps.model.LatLng

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate = CameraUpdate(latLng, zoom)
}
