/*
 * Defines the store for general settings and update info: whole entities are saved and read back,
 * and most getters expose single values as nullable results. Every member suspends except
 * getLastVersionCheckTimestamp, which can therefore be called outside a coroutine.
 */
package app.settings

import app.general.entities.GeneralSettingsEntity
import app.general.entities.UpdateInfoEntity

interface GeneralSettingsDataSource {
    /**
     * The result is nullable, so callers must handle a missing settings entity.
     */
    suspend fun getGeneralSettings(): GeneralSettingsEntity?
    suspend fun saveGeneralSettings(generalSettingsEntity: GeneralSettingsEntity)
    suspend fun getExperienceDescription(): String?
    suspend fun getAboutCashbackImageUrl(): String?
    suspend fun getOfferDescription(): String?
    suspend fun getFoodMenuDescription(): String?
    suspend fun getAboutEWalletImageUrl(): String?
    suspend fun getContactUsDescription(): String?
    suspend fun getAboutEWalletContent(): String?
    suspend fun getAboutCashbackContent(): String?
    suspend fun getTopUpMinAmount(): Int?
    suspend fun getTopUpMaxAmount(): Int?
    suspend fun getOtpCountTime(): Int
    suspend fun getAboutTopUpImageUrl(): String?
    suspend fun getVoucherRedemptionDescription(): String?
    suspend fun getAboutTopUpContent(): String?
    fun getLastVersionCheckTimestamp(): String?
    suspend fun getVersionCheckTimeInterval(): Int
    /**
     * Nullable, unlike getOtpCountTime and getVersionCheckTimeInterval, which always return an
     * Int.
     */
    suspend fun getMinutesCountBeforeCancelFilm(): Int?

    suspend fun saveUpdateInfo(updateInfo: UpdateInfoEntity)
    suspend fun getUpdateInfo(): UpdateInfoEntity?
    suspend fun saveLastVersionCheckTimestamp(lastVersionCheckTimestamp: String)
}
