// Stand-in for HMS Core's CameraUpdate (Map kit; no registry serves HMS).
package com.huawei.hms.maps

import com.huawei.hms.maps.model.LatLng

class CameraUpdate internal constructor(val target: LatLng, val zoom: Float)
