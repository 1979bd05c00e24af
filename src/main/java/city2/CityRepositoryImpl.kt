/*
 * Serves city data as flows of Resource by wrapping calls to a remote CityLocator and a local
 * CityRepository in AppRequest objects. The city list goes through both sources, while the nearby
 * query uses the network only and emits the id taken from the location response.
 */
package city2

import app.city2.City
import app.city3.CityLocator
import app.city3.CityRepository
import app.data.core.AppRequest
import app.data.core.FetchPolicy
import app.location2.LocationApi
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class CityRepositoryImpl(
    private val remoteDataSource: CityLocator,
    private val localDataSource: CityRepository,
) : LocationApi {

    override fun observeItems(): Flow<Resource<List<City>>> {
        // Arguments in order: remote fetch mapped to entities, local read, local save,
        // entity-to-domain mapper, then the LocalFirst policy.
        return AppRequest(
            { remoteDataSource.fetchCurrentCity().toResult().map(CityEntityListMapper) },
            { localDataSource.getCities() },
            {
                localDataSource.saveCities(it)
            },
            CityDomainMapper,
            FetchPolicy.LocalFirst,
        ).call()
    }

    override fun observeCountNear(latitude: Double, longitude: Double): Flow<Resource<Int>> {
        return AppRequest.NetworkOnlyRequest(
            { remoteDataSource.fetchNearbyCities(latitude, longitude).toResult() },
            CityIdMapper,
        ).call()
    }
}
