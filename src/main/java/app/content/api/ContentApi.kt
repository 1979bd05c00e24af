/*
 * Declares Retrofit suspend endpoints for onboarding slides, dynamic pages by type and
 * communication languages, and wraps each response body in ApiResponse.
 */
package app.content.api

import app.cache.Cacheable
import app.response.ApiResponse
import app.settings.entity.DynamicPageEntity
import app.settings.entity.DynamicPageType
import retrofit2.http.GET
import retrofit2.http.Path
import settings.responses.GetCommunicationLanguagesResponse
import settings.responses.OnBoardingSlidesResponse

interface ContentApi {
    @GET("v1/onboarding-slides")
    suspend fun getOnboardingSlides() : ApiResponse<OnBoardingSlidesResponse>

    /**
     * Cacheable is given 60 * 20 = 1200 seconds, which is 20 minutes. The type argument fills the
     * {type} path segment.
     */
    @GET("v1/dynamic-pages/{type}")
    @Cacheable(cacheTimeInSeconds = 60 * 20)
    suspend fun getDynamicPages(
        @Path("type")
        type: DynamicPageType
    ) : ApiResponse<DynamicPageEntity>

    @GET("v1/communication-languages")
    suspend fun getCommunicationLanguages(
    ) : ApiResponse<GetCommunicationLanguagesResponse>
}
