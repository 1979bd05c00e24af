package app.data.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.pagination.Resource
import app.network.ConnectivityChecker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Represents an abstract class for handling app requests with local and network data sources.
 *
 * @param SourceModel The type of the source model.
 * @param OutputModel The type of the output model.
 * @property remoteFetch The function to fetch data from the remote source.
 * @property localFetch The function to fetch data from the local source.
 * @property localStore The function to store data locally.
 * @property sourceToOutputMapper The function to map the source model to the output model.
 * @property fetchStrategy The fetching policy for the app request.
 */
open class AppRequest<SourceModel, OutputModel>(
    private val remoteFetch: (suspend () -> Resource<SourceModel>)? = null,
    private val localFetch: (suspend () -> SourceModel?)? = null,
    private val localStore: (suspend (SourceModel) -> Unit)? = null,
    private val sourceToOutputMapper: (SourceModel) -> OutputModel,
    private val fetchStrategy: FetchPolicy
) : KoinComponent {

    /**
     * This is resolved lazily through Koin on first access, so a ConnectivityChecker must be
     * registered before call() is collected.
     */
    private val connectivity: ConnectivityChecker by inject()

    /**
     * Executes the app request and retrieves the data from either the network or the local database.
     * Handles the flow of data based on the specified fetch strategy.
     *
     * @return An instance of `Flow<Resource<OutputModel>>` representing the flow of data.
     */
    fun call(): Flow<Resource<OutputModel>> {
        // The flow is cold, so every collection of the returned Flow runs the selected strategy
        // again, including its remote and local calls.
        return flow {
            when (fetchStrategy) {
                FetchPolicy.NetworkFirst -> performNetworkFirstRequest(this@flow)
                FetchPolicy.LocalFirst -> performLocalFirstRequest(this@flow)
                FetchPolicy.NetworkOnly -> performNetworkOnlyRequest(this@flow)
                FetchPolicy.NetworkOnlyWithCaching -> performNetworkOnlyWithCachingRequest(this@flow)
                FetchPolicy.LocalOnly -> performLocalOnlyRequest(this@flow)
            }
        }.flowOn(Dispatchers.IO).catch {
            // General error handling route in case anything in the above flow ever fails
            // to be handled, i.e. unexpected
            Timber.e(it)
            // Code -2 marks an unexpected exception, while -1 marks the no-connectivity case in
            // the strategies below.
            emit(Resource.Error(-2, -2, it.localizedMessage ?: ""))
        }
    }

    private fun logError(resource: Resource<SourceModel>) {
        if (resource.isError()) {
            Timber.e((resource as Resource.Error).message)
        }
    }

    /**
     * This method creates the flow of data fetching both locally and remotely. Remote-first, tries remote fetch
     * before even trying to see nay data locally. If successful, this caches the remote retrieved data locally for use
     * across the application. However, if unsuccessful, we still retrieve any locally saved data if it exists.
     *
     */
    private suspend fun performNetworkFirstRequest(
        flowCollector: FlowCollector<Resource<OutputModel>>
    ) {
        flowCollector.emit(Resource.Loading(null))
        val sourceResponse: Resource<SourceModel>?
        val outputResponse: Resource<OutputModel>
        if (!connectivity.isConnected()) {
            sourceResponse = null
            outputResponse = Resource.Error(-1, -1, "")
        } else {
            // This must be non-null for this policy. If it is null, !! throws and the caller
            // receives Error(-2, -2) instead.
            sourceResponse = remoteFetch!!.invoke().also {
                logError(it)
            }
            outputResponse = sourceResponse.map(sourceToOutputMapper)
        }

        if (!outputResponse.isSuccess()) {
            // The local read happens only after the remote attempt fails or connectivity is
            // missing, so the error carries any cached value mapped to output.
            val cachedData: SourceModel? = localFetch!!.invoke()
            // If remote fetch fails, we, fallback to local cached data, and display that
            // along with the error
            flowCollector.emit(
                Resource.Error(
                    (outputResponse as Resource.Error).statusCode,
                    outputResponse.code,
                    outputResponse.message,
                    cachedData?.let { sourceToOutputMapper.invoke(it) }
                )
            )
        } else {
            // sourceResponse is non-null here because the offline branch always produces an Error.
            val remoteData: SourceModel? = (sourceResponse as Resource.Success<SourceModel>).data
            // Null remote data is not stored, so an earlier cached value stays in place.
            remoteData?.let {
                cacheLocally(it)
            }
            // Success is emitted only after cacheLocally returns, so collectors see it once the
            // store has finished.
            flowCollector.emit(outputResponse)
        }
    }

    private suspend fun performLocalFirstRequest(
        flowCollector: FlowCollector<Resource<OutputModel>>
    ) {
        // The local read comes before the connectivity check, so cached data reaches the collector
        // even when offline.
        val cachedData: SourceModel? = localFetch!!.invoke()
        val cachedOutputData: OutputModel? = cachedData?.let {
            sourceToOutputMapper.invoke(it)
        }
        // We emit loading state for cached fetches so that the client can display the cached data while still
        // awaiting the result of the required network call
        flowCollector.emit(Resource.Loading(cachedOutputData))

        val sourceResponse: Resource<SourceModel>?
        val outputResponse: Resource<OutputModel>
        if (!connectivity.isConnected()) {
            sourceResponse = null
            outputResponse = Resource.Error(-1, -1, "")
        } else {
            sourceResponse = remoteFetch!!.invoke().also {
                logError(it)
            }
            outputResponse = sourceResponse.map(sourceToOutputMapper)
        }

        if (!outputResponse.isSuccess()) {
            // If remote fetch fails, we still display any cached data along with the error
            flowCollector.emit(
                Resource.Error(
                    (outputResponse as Resource.Error).statusCode,
                    outputResponse.code,
                    outputResponse.message,
                    cachedOutputData
                )
            )
        } else {
            val remoteData: SourceModel? = (sourceResponse as Resource.Success<SourceModel>).data
            remoteData?.let {
                cacheLocally(it)
            }
            flowCollector.emit(outputResponse)
        }
    }

    private suspend fun performLocalOnlyRequest(
        flowCollector: FlowCollector<Resource<OutputModel>>
    ) {
        // No connectivity check or remote call happens here. An empty cache still yields Success
        // with null data.
        flowCollector.emit(Resource.Loading(null))
        val cachedData: SourceModel? = localFetch!!.invoke()
        val cachedOutputData: OutputModel? = cachedData?.let {
            sourceToOutputMapper.invoke(it)
        }
        flowCollector.emit(Resource.Success(data = cachedOutputData))
    }

    private suspend fun performNetworkOnlyRequest(
        flowCollector: FlowCollector<Resource<OutputModel>>
    ) {
        // Unlike NetworkFirst, the offline case emits only the error and no Loading state first.
        if (!connectivity.isConnected()) {
            flowCollector.emit(
                Resource.Error(-1, -1, "")
            )
            return
        }
        flowCollector.emit(Resource.Loading(null))

        val sourceResponse: Resource<SourceModel> = remoteFetch!!.invoke()
            .also {
                logError(it)
            }

        // The result is never cached, and localStore is not used by this policy.
        flowCollector.emit(sourceResponse.map(sourceToOutputMapper))
    }

    private suspend fun performNetworkOnlyWithCachingRequest(
        flowCollector: FlowCollector<Resource<OutputModel>>
    ) {
        if (!connectivity.isConnected()) {
            flowCollector.emit(
                Resource.Error(-1, -1, "")
            )
            return
        }

        flowCollector.emit(Resource.Loading(null))

        val sourceResponse: Resource<SourceModel> = remoteFetch!!.invoke()
            .also {
                logError(it)
            }

        val output = sourceResponse.map(sourceToOutputMapper)

        // Only Success data is cached, so an error response leaves the existing local copy
        // untouched.
        val sourceData = if (sourceResponse.isSuccess()) {
            (sourceResponse as Resource.Success).data
        } else null

        sourceData?.let {
            cacheLocally(it)
        }

        flowCollector.emit(output)
    }

    /**
     * Stores the given data locally.
     *
     * @param data The data to be stored locally.
     */
    private suspend fun cacheLocally(data: SourceModel) {
        // With no localStore, caching is skipped after a log line, and the caller still receives
        // the remote result.
        if (localStore == null) {
            Timber.e("Failed to cache remote data locally because localStore function is null!")
        } else {
            localStore.invoke(data)
        }
    }

    /**
     * Represents a network only request for fetching data. This request is used when there is no local cache and the data
     * should be fetched only from the network.
     *
     * @param remoteFetch The function responsible for fetching data from the remote source.
     * @param sourceToOutputMapper The function responsible for mapping the source model model to the output model.
     */
    class NetworkOnlyRequest<SourceModel, OutputModel>(
        remoteFetch: (suspend () -> Resource<SourceModel>)?,
        sourceToOutputMapper: (SourceModel) -> OutputModel
    ) : AppRequest<SourceModel, OutputModel>(
        remoteFetch = remoteFetch,
        sourceToOutputMapper = sourceToOutputMapper,
        fetchStrategy = FetchPolicy.NetworkOnly
    )

    /**
     * Represents a network only request for fetching data with caching. This request is used when there is no
     * local cache and the data should be fetched only from the network.
     *
     * @property SourceModel The source model type of the request.
     * @property OutputModel The output model type of the request.
     *
     * @param remoteFetch The function used to fetch the data from the remote source.
     * @param localStore The function used to store the data locally.
     * @param sourceToOutputMapper The function used to map the source model to the output model.
     */
    class NetworkOnlyWithCachingRequest<SourceModel, OutputModel>(
        remoteFetch: suspend () -> Resource<SourceModel>,
        localStore: suspend (SourceModel) -> Unit,
        sourceToOutputMapper: (SourceModel) -> OutputModel,
    ) : AppRequest<SourceModel, OutputModel>(
        remoteFetch = remoteFetch,
        localFetch = null,
        localStore = localStore,
        sourceToOutputMapper = sourceToOutputMapper,
        fetchStrategy = FetchPolicy.NetworkOnlyWithCaching
    )

    /**
     * Represents a local only request for fetching data. This request is used when the data should be fetched only from
     * the local cache.
     *
     * @param SourceModel The type of the data source.
     * @param OutputModel The type of the data output.
     * @param localFetch The function for fetching data from the local cache.
     * @param sourceToOutputMapper The function for mapping the source data to output data.
     */
    class LocalOnlyRequest<SourceModel, OutputModel>(
        localFetch: suspend () -> SourceModel?,
        sourceToOutputMapper: (SourceModel) -> OutputModel
    ) : AppRequest<SourceModel, OutputModel>(
        localFetch = localFetch,
        sourceToOutputMapper = sourceToOutputMapper,
        fetchStrategy = FetchPolicy.LocalOnly
    )
}
