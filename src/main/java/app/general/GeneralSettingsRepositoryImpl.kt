package app.general

import app.data.core.AppRequest
import app.data.core.FetchPolicy
import app.general.entities.GeneralSettingsEntity
import app.mapper2.toProfile
import app.pagination.Resource
import app.profile.UserProfileReader
import app.settings.GeneralSettingsDataSource
import app.settings.GeneralSettingsFetcher
import kotlinx.coroutines.flow.Flow
import settings2.GeneralSettings
import settings2.WalletLearnMoreContent

class GeneralSettingsRepositoryImpl(
    private val generalRemoteDataSource: GeneralSettingsFetcher,
    private val generalLocalDataSource: GeneralSettingsDataSource
) : UserProfileReader {

    /**
     * Each getter below reads only the local store and makes no network call.
     */
    override suspend fun getUserId(): Int? =
        generalLocalDataSource.getSettingsVersion()

    override suspend fun getPreferredCityId(): Int? =
        generalLocalDataSource.getSessionCount()

    /**
     * Never returns null. A new WalletLearnMoreContent is built on every call from six separate
     * local reads, run one after another, so a write landing between reads can mix old and new
     * values.
     */
    override suspend fun getPreferredCity(): WalletLearnMoreContent? {
        return WalletLearnMoreContent(
            aboutTopUpImageUrl = generalLocalDataSource.getLocale(),
            aboutTopUpContent = generalLocalDataSource.getToken(),
            aboutEWalletImageUrl = generalLocalDataSource.getDeviceName(),
            aboutEWalletContent = generalLocalDataSource.getRegion(),
            aboutCashbackImageUrl = generalLocalDataSource.getCurrency(),
            aboutCashbackContent = generalLocalDataSource.getPlatform()
        )
    }

    override suspend fun getEmail(): String? =
        generalLocalDataSource.getInstallId()

    override suspend fun getPhoneNumber(): String? =
        generalLocalDataSource.getLanguage()

    override suspend fun getFirstName(): String? =
        generalLocalDataSource.getCountry()

    override suspend fun getPreferredLanguageId(): Int? =
        generalLocalDataSource.getVersionCode()

    override suspend fun getLastName(): String? =
        generalLocalDataSource.getTimezone()

    override suspend fun getPhotoUrl(): String? =
        generalLocalDataSource.getStoreName()

    override suspend fun getCommunicationLanguageId(): Int? =
        generalLocalDataSource.getLaunchCount()

    /**
     * NetworkFirst, like the update check, but saving stores only the entity and writes no check
     * timestamp.
     */
    override fun observeSelectedCity(): Flow<Resource<GeneralSettings>> {
        return AppRequest(
            // remote
            fetcher = { generalRemoteDataSource.fetchGeneralSettings().toResult() },

            // local
            getLocal = { generalLocalDataSource.getGeneralSettings() },

            saveLocal = { entity -> generalLocalDataSource.saveGeneralSettings(entity) },
            mapper = GeneralSettingsMapper,
            policy = FetchPolicy.NetworkFirst
        ).call()
    }

    /**
     * Stateless object, so one mapper instance serves every request.
     */
    private object GeneralSettingsMapper : (GeneralSettingsEntity) -> GeneralSettings {
        override fun invoke(entity: GeneralSettingsEntity) = entity.toProfile()
    }
}
