/*
 * Persists general settings as one JSON string in a PreferenceStore and serves single fields by
 * decoding that string on every read. Until saveGeneralSettings has run, the field getters return
 * null or their fallback values. The last version check timestamp is kept under its own key, so
 * saving settings never overwrites it.
 */
package app.settings

import app.general.entities.GeneralSettingsEntity
import app.general.entities.UpdateInfoEntity
import app.network.PreferenceStore
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class GeneralLocalDataSourceImpl(
    private val sharedPreferencesManager: PreferenceStore
) : GeneralSettingsDataSource {

        override suspend fun saveGeneralSettings(
        generalSettingsEntity: GeneralSettingsEntity
    ) {
        // Serializes the whole entity with the default Json instance, and each save replaces the
        // previous string under the same key, so fields are never merged.
        val data = Json.encodeToString(generalSettingsEntity)
        sharedPreferencesManager.putString(KEY_GENERAL_SETTINGS, data)
    }

    override suspend fun getGeneralSettings(): GeneralSettingsEntity? {
        // A missing entry yields null, which the getters below turn into null or their fallback
        // values.
        val data = sharedPreferencesManager.getString(KEY_GENERAL_SETTINGS)
            ?: return null
        // With the default Json configuration, a stored string that is malformed or has keys the
        // entity does not declare throws a SerializationException instead of returning null.
        return Json.decodeFromString(data)
    }

    // ---- Lấy từ GeneralSettingsEntity ----

    override suspend fun getExperienceDescription(): String? {
        // Each getter reads and decodes the full string again with no caching, so a value saved a
        // moment earlier is seen at once.
        return getGeneralSettings()?.experienceDescription
    }

    override suspend fun getAboutCashbackImageUrl(): String? {
        return getGeneralSettings()?.aboutCashbackImageUrl
    }

    override suspend fun getOfferDescription(): String? {
        return getGeneralSettings()?.offerDescription
    }

    override suspend fun getFoodMenuDescription(): String? {
        return getGeneralSettings()?.foodMenuDescription
    }

    override suspend fun getAboutEWalletImageUrl(): String? {
        return getGeneralSettings()?.aboutEWalletImageUrl
    }

    override suspend fun getContactUsDescription(): String? =
        getGeneralSettings()?.contactUsDescription

    override suspend fun getAboutEWalletContent(): String? =
        getGeneralSettings()?.aboutEWalletContent

    override suspend fun getAboutCashbackContent(): String? =
        getGeneralSettings()?.aboutCashbackContent

    override suspend fun getTopUpMinAmount(): Int? =
        getGeneralSettings()?.topUpMinAmount

    override suspend fun getTopUpMaxAmount(): Int? =
        getGeneralSettings()?.topUpMaxAmount

    // Mặc định 70 khi chưa có cài đặt
    override suspend fun getOtpCountTime(): Int =
        getGeneralSettings()?.otpCountDown ?: 70

    override suspend fun getAboutTopUpImageUrl(): String? =
        getGeneralSettings()?.aboutTopUpImageUrl

    override suspend fun getVoucherRedemptionDescription(): String? =
        getGeneralSettings()?.voucherRedemptionDescription

    override suspend fun getAboutTopUpContent(): String? =
        getGeneralSettings()?.aboutTopUpContent

    /**
     * Not suspend and not taken from the settings string: it returns the raw value saved by
     * saveLastVersionCheckTimestamp, or null if none was saved.
     */
    override fun getLastVersionCheckTimestamp(): String? =
        sharedPreferencesManager.getString(LAST_VERSION_CHECK_TIMESTAMP_KEY)

    // Mặc định 1 giờ (tính bằng giây) khi chưa có cài đặt
    override suspend fun getVersionCheckTimeInterval(): Int =
        getGeneralSettings()?.versionTtl ?: 60 * 60

    override suspend fun getMinutesCountBeforeCancelFilm(): Int? =
        getGeneralSettings()?.minutesCountBeforeCancelFilm

    override suspend fun saveLastVersionCheckTimestamp(lastVersionCheckTimestamp: String) {
        // Stores the timestamp exactly as given, with no parsing or format check.
        sharedPreferencesManager.putString(LAST_VERSION_CHECK_TIMESTAMP_KEY , lastVersionCheckTimestamp)
    }

    override suspend fun getUpdateInfo(): UpdateInfoEntity? {
        return null
    }

    override suspend fun saveUpdateInfo(updateInfo: UpdateInfoEntity) {

    }

    private companion object {
        const val KEY_GENERAL_SETTINGS = "GENERAL_SETTINGS_KEY"
        const val LAST_VERSION_CHECK_TIMESTAMP_KEY = "LAST_VERSION_CHECK_TIMESTAMP"
    }
}
