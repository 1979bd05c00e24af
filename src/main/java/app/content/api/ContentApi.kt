package app.content.api

import app.cache.Cacheable
import app.response.ApiResponse
import app.settings.entity.DynamicPageEntity
import app.settings.entity.DynamicPageType
import b20.f_2
import b20.s_2
import settings.responses.GetCommunicationLanguagesResponse
import settings.responses.OnBoardingSlidesResponse

/**
 * The 1200-second cache on getDynamicPages equals 20 minutes (60 * 20).
 */
interface ContentApi {
    @f_2("v1/onboarding-slides")
    suspend fun getOnboardingSlides() : ApiResponse<OnBoardingSlidesResponse>

    /**
     * Results are cached for 60 * 20 = 1200 seconds, so a page edit can take up to twenty minutes
     * to show.
     */
    @f_2("v1/dynamic-pages/{type}")
    @Cacheable(cacheTimeInSeconds = 60 * 20)
    suspend fun getDynamicPages(
        @s_2("type")
        type: DynamicPageType
    ) : ApiResponse<DynamicPageEntity>

    @f_2("v1/communication-languages")
    suspend fun getCommunicationLanguages(
    ) : ApiResponse<GetCommunicationLanguagesResponse>
}
