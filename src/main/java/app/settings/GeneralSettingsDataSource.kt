package app.settings

import app.general.entities.GeneralSettingsEntity
import app.general.entities.UpdateInfoEntity

/**
 * Local store for settings and update info, read mostly through suspending getters.
 */
interface GeneralSettingsDataSource {
    suspend fun getSettingsVersion(): Int
    suspend fun getGeneralSettings(): GeneralSettingsEntity
    suspend fun saveGeneralSettings(generalSettingsEntity: GeneralSettingsEntity)
    suspend fun getToken(): String
    suspend fun getLanguage(): String
    suspend fun getCurrency(): String
    suspend fun getTimezone(): String
    suspend fun getCountry(): String
    suspend fun getRegion(): String
    suspend fun getLaunchCount(): Int
    suspend fun getVersionCode(): Int
    suspend fun getRetryCount(): Int
    suspend fun getDeviceName(): String
    suspend fun getStoreName(): String
    /**
     * The only non-suspending getter, so it can be called outside a coroutine.
     */
    fun getPlatform(): String
    suspend fun getInstallId(): String
    suspend fun getUserAgent(): String
    suspend fun getSessionCount(): Int
    suspend fun getLocale(): String

    suspend fun saveUpdateInfo(updateInfo: UpdateInfoEntity)
    suspend fun getUpdateInfo(): UpdateInfoEntity
    /**
     * The timestamp is typed as a String, and no format is enforced here.
     */
    suspend fun saveLastVersionCheckTimestamp(lastVersionCheckTimestamp: String)
}
