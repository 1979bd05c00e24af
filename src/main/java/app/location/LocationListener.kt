/*
 * A single callback through which each new Location is delivered.
 */
package app.location

import android.location.Location

interface LocationListener {
    public fun onLocationChanged(location: Location)
}
