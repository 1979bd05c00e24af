package app.cinema2

import app.cinema3.CinemaRepository
import app.data.core.AppRequest
import app.data.core.FetchPolicy
import app.mapper.toDomain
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
     * No cache is read or written here, so every collection of this flow needs a working network
     * call to produce a cinema.
     */
    override fun getCinema(id: Int): Flow<Resource<Cinema>> =
        AppRequest.NetworkOnlyRequest(
            remoteFetch = {
                remoteDataSource
                    .getCinemaDetails(id)
                    .toResult()
                    .map { it.data }
            },
            sourceToOutputMapper = { it.toDomain() }
        ).call()

    /**
     * Cached cinemas come first, then the network; fetched data is stored with saveCinemas.
     */
    override fun getCinemasByCity(id: Int): Flow<Resource<List<Cinema>>> =
        AppRequest(
            remoteFetch = {
                remoteDataSource
                    .getCinemasByCity(id)
                    .toResult()
                    .map { it.data }
            },
            localFetch = { localDataSource.getCinemas(id) },
            localStore = { localDataSource.saveCinemas(it.orEmpty()) },
            sourceToOutputMapper = { it.map { cinema -> cinema.toDomain() } },
            fetchStrategy = FetchPolicy.LocalFirst
        ).call()
}
