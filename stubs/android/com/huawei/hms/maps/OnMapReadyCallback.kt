// Stand-in for HMS Core's OnMapReadyCallback (Map kit; no registry serves HMS).
package com.huawei.hms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(map: HuaweiMap)
}
