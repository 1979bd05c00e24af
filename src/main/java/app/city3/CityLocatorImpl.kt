/*
 * Implements CityLocator by forwarding each call unchanged to the injected CityApi, with no
 * caching or error handling.
 */
package app.city3

import cityapi.CityApi

class CityLocatorImpl(private val cityService: CityApi) : CityLocator {
    override suspend fun fetchCurrentCity() = cityService.fetchCurrentCity()

    override suspend fun fetchNearbyCities(lat: Double, lng: Double) =
        cityService.fetchNearbyCities(lat, lng)
}
