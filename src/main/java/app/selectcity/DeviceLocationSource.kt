package app.selectcity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat

/**
 * The device's last known position from the platform LocationManager, the source of the
 * coordinates GetCitiesPageUseCase resolves to a city.
 */
class DeviceLocationSource(private val context: Context) {

    @SuppressLint("MissingPermission")
    fun lastLocation(): GeoResult {
        val granted = listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        if (!granted) return GeoResult.DeniedGeoResult
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The freshest fix among the enabled providers; none means the position is unknown.
        val location = manager.getProviders(true)
            .mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
            ?: return GeoResult.CancelledGeoResult
        return GeoResult.Success(location.latitude, location.longitude)
    }
}
