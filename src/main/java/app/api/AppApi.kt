package app.api

import app.general.entities.GeneralSettingsEntity
import app.general.entities.UpdateInfoEntity
import app.response.ApiResponse
import retrofit2.http.GET

/**
 * General settings and the app version check (used by GeneralSettingsFetcherImpl).
 */
interface AppApi {
    @GET("v1/general-settings")
    suspend fun getSettings(): ApiResponse<GeneralSettingsEntity>

    @GET("v1/check-version")
    suspend fun checkVersion(): ApiResponse<UpdateInfoEntity>
}
