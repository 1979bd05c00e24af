package app.cinema2

import app.cinema3.CinemaRepository
import app.data.core.AppRequest
import app.data.core.FetchPolicy
import app.mapper.ResponseMapper
import app.pagination.Resource
import cinema.Cinema
import cinema.repository.CinemaCache
import cinema.repository.CinemaRemoteDataSource
import kotlinx.coroutines.flow.Flow

class CinemaRepositoryImpl(
    private val remoteDataSource: CinemaRemoteDataSource,
    private val localDataSource: CinemaCache
) : CinemaRepository {

    /**
     * Details are never cached: every collection goes to the network and nothing is saved locally.
     */
    override fun getCinemaDetails(id: Int): Flow<Resource<Cinema>> =
        AppRequest.NetworkOnlyRequest(
            networkCall = {
                remoteDataSource
                    .getCinemaDetails(id)
                    .toResult()
                    .map { it.data }
            },
            mapNetwork = { ResponseMapper.toDomain(it) }
        ).call()

    /**
     * No mapNetwork is given, so emitted cinemas come through mapLocal over cached rows; fetched
     * data is stored with saveCinemas.
     */
    override fun getCinemas(id: Int): Flow<Resource<List<Cinema>>> =
        AppRequest(
            networkCall = {
                remoteDataSource
                    .getCinemasByCity(id)
                    .toResult()
                    .map { it.data }
            },
            dbQuery = { localDataSource.getCinemasByCity(id) },
            saveCallResult = { localDataSource.saveCinemas(it) },
            mapLocal = { it.map { cinema -> ResponseMapper.toDomain(cinema) } },
            getFetchPolicy = FetchPolicy.LocalFirst
        ).call()
}
