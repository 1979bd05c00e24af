/*
 * Declares a Retrofit suspend endpoint for fetching banners, marked cacheable, with an optional
 * force-reload header.
 */
package banner3

import app.cache.Cacheable
import app.response.ApiResponse
import muvi.banner.GetBannersResponse
import retrofit2.http.GET
import retrofit2.http.Header

interface BannerApi {
    @Cacheable(1200)
    @GET("v1/banners")
    suspend fun fetchBanners(
        @Header("Force-reload") forceReload: Boolean?,
    ): ApiResponse<GetBannersResponse>
}
