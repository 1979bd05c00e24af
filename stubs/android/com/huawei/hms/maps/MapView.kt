// Stand-in for HMS Core's MapView (Map kit; no registry serves HMS): this build has no HMS Core, so the
// view stays empty and the map is never ready.
package com.huawei.hms.maps

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout

class MapView(context: Context) : FrameLayout(context) {
    fun onCreate(savedInstanceState: Bundle?) {}

    fun getMapAsync(callback: OnMapReadyCallback) {}

    fun onDestroy() {}
}
