/*
 * Contract for fetching onboarding slides, a dynamic page chosen by its type, and the
 * communication languages. Each is a suspending call that returns an ApiResponse.
 */
package settings

import app.response.ApiResponse
import app.settings.entity.DynamicPageEntity
import app.settings.entity.DynamicPageType
import settings.responses.GetCommunicationLanguagesResponse
import settings.responses.OnBoardingSlidesResponse

interface SettingsRepository {
    suspend fun getSettings() : ApiResponse<OnBoardingSlidesResponse>
    suspend fun getSettingByType(type: DynamicPageType) : ApiResponse<DynamicPageEntity>
    suspend fun getAppSettings() : ApiResponse<GetCommunicationLanguagesResponse>
}
