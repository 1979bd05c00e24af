/*
 * Supplies general settings and update info, each wrapped in an ApiResponse rather than returned
 * bare.
 */
package app.settings

import app.general.entities.GeneralSettingsEntity
import app.general.entities.UpdateInfoEntity
import app.response.ApiResponse

interface GeneralSettingsFetcher {
    suspend fun getGeneralSettingsResult(): ApiResponse<GeneralSettingsEntity>
    suspend fun getUpdateInfoResult(): ApiResponse<UpdateInfoEntity>
}
