package app.city5

/**
 * A device location to find the nearest city for.
 */
data class GeoLocationRequest(val latitude: Double, val longitude: Double)
