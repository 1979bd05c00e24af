package banner

import app.data.core.AppRequest
import app.data.core.FetchPolicy
import app.pagination.Resource
import app.catalog.ItemSource
import banner.db.BannerDao
import banner3.BannerApi
import banner2.Banner
import kotlinx.coroutines.flow.Flow

class BannerRepositoryImpl(
  private val remoteDataSource: BannerApi,
  private val localDataSource: BannerDao,
) : ItemSource {
  /**
   * Remote responses are reduced to entity lists so the same localStore and BannerDomainMapper serve
   * both network and cached data; forceRefresh goes only to the remote fetch.
   */
  override fun fetchItems(forceRefresh: Boolean?): Flow<Resource<List<Banner>>> {
    return AppRequest(
      remoteFetch = { remoteDataSource.fetchBanners(forceRefresh).toResult().map(BannerListExtractor) },
      localFetch = { localDataSource.getAll() },
      localStore = { localDataSource.upsertAll(it.orEmpty()) },
      sourceToOutputMapper = BannerDomainMapper,
      fetchStrategy = FetchPolicy.LocalFirst,
    ).call()
  }
}
