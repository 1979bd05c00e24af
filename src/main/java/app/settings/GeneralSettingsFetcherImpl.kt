/*
 * Implements the fetcher by passing each call straight to AppApi, getSettings for settings and
 * checkVersion for update info, and returns its ApiResponse unchanged, with no caching or mapping.
 */
package app.settings

import app.api.AppApi
import app.general.entities.GeneralSettingsEntity
import app.general.entities.UpdateInfoEntity
import app.response.ApiResponse

class GeneralSettingsFetcherImpl(
    private val generalService: AppApi
) : GeneralSettingsFetcher {

    override suspend fun getGeneralSettingsResult(): ApiResponse<GeneralSettingsEntity> =
        generalService.getSettings()

    override suspend fun getUpdateInfoResult(): ApiResponse<UpdateInfoEntity> =
        generalService.checkVersion()
}
