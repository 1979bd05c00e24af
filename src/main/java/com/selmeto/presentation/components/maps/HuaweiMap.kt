/*
 * Hosts an HMS MapView in Compose and, once the map is ready, moves the camera and adds one
 * marker. It also converts a Google LatLng to the HMS type.
 */
package com.selmeto.presentation.components.maps

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.maps.model.LatLng
import com.huawei.hms.maps.CameraUpdate
import com.huawei.hms.maps.MapView
import com.huawei.hms.maps.model.MarkerOptions

/** The HMS map for devices without Google Play services: camera moved to cameraPosition, one marker. */
@Composable
fun HuaweiMap(modifier: Modifier, cameraPosition: CameraUpdate, markerOptions: MarkerOptions) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            MapView(context).apply {
                // The view gets onCreate with no saved state before use, and onDestroy through
                // onRelease when it leaves composition.
                onCreate(null)
                // Camera and marker are applied once in the async callback; since the factory runs
                // once, later parameter changes do not reach the map.
                getMapAsync { map ->
                    map.moveCamera(cameraPosition)
                    map.addMarker(markerOptions)
                }
            }
        },
        onRelease = { mapView -> mapView.onDestroy() }
    )
}

/**
 * Copies latitude and longitude unchanged into the HMS LatLng.
 */
fun LatLng.toHuaweiLatLng(): com.huawei.hms.maps.model.LatLng =
    com.huawei.hms.maps.model.LatLng(latitude, longitude)
