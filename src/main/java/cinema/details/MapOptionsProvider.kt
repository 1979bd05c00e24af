/*
 * Function object giving GoogleMap a fresh GoogleMapOptions with mapId set.
 */
package cinema.details

import com.google.android.gms.maps.GoogleMapOptions

internal class MapOptionsProvider : () -> GoogleMapOptions {
    override fun invoke() = GoogleMapOptions().mapId("")
    companion object {
        val instance = MapOptionsProvider()
    }
}
