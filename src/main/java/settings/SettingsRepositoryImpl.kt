/*
 * Passes every settings call straight to ContentApi and returns its ApiResponse without caching or
 * changing it, so errors arrive exactly as the API wraps them.
 */
package settings

import app.content.api.ContentApi
import app.response.ApiResponse
import app.settings.entity.DynamicPageEntity
import app.settings.entity.DynamicPageType
import settings.responses.GetCommunicationLanguagesResponse
import settings.responses.OnBoardingSlidesResponse

class SettingsRepositoryImpl(private val settingsService: ContentApi) : SettingsRepository {
    /**
     * Despite the general name, this returns the onboarding slides response.
     */
    override suspend fun getSettings(): ApiResponse<OnBoardingSlidesResponse> {
        return settingsService.getOnboardingSlides()
    }

    override suspend fun getSettingByType(type: DynamicPageType): ApiResponse<DynamicPageEntity> {
        return settingsService.getDynamicPages(type)
    }

    /**
     * Returns the communication languages response.
     */
    override suspend fun getAppSettings(): ApiResponse<GetCommunicationLanguagesResponse> {
        return settingsService.getCommunicationLanguages()
    }
}
