// Stand-in for HMS Core's map LatLng (Map kit; no registry serves HMS).
package com.huawei.hms.maps.model

data class LatLng(val latitude: Double, val longitude: Double)
