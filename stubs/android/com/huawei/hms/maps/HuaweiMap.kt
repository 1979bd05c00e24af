// Stand-in for HMS Core's HuaweiMap (Map kit; no registry serves HMS). Without HMS Core no map is ever
// made (MapView never calls back), so nothing creates one.
package com.huawei.hms.maps

import com.huawei.hms.maps.model.MarkerOptions

class HuaweiMap private constructor() {
    fun moveCamera(update: CameraUpdate) {}

    fun addMarker(options: MarkerOptions) {}
}
