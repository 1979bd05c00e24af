package banner

import app.data.core.AppRequest
import app.data.core.FetchPolicy
import app.pagination.Resource
import banner.datasource.BannerLocalDataSource
import banner.datasource.BannerRemoteDataSource
import banner.repository.BannerRepository
import banner2.Banner
import kotlinx.coroutines.flow.Flow

class BannerRepositoryImpl(
  private val remoteDataSource: BannerRemoteDataSource,
  private val localDataSource: BannerLocalDataSource,
) : BannerRepository {
  /**
   * Remote responses are reduced to entity lists so the same saveCall and BannerDomainMapper serve
   * both network and cached data; forceRefresh goes only to the remote fetch.
   */
  override fun getBanners(forceRefresh: Boolean?): Flow<Resource<List<Banner>>> {
    return AppRequest(
      remote = { remoteDataSource.fetchBanners(forceRefresh).toResult().map(BannerListExtractor) },
      local = localDataSource::getBanners,
      saveCall = localDataSource::saveBanners,
      mapper = BannerDomainMapper,
      policy = FetchPolicy.LocalFirst,
    ).call()
  }
}
