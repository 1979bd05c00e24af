/*
 * Location lookup outcome: cancelled, denied, or success holding latitude and longitude.
 */
package app.selectcity

sealed class GeoResult {
    object CancelledGeoResult : GeoResult()
    object DeniedGeoResult : GeoResult()
    data class Success(val lat: Double, val lng: Double) : GeoResult()
}
