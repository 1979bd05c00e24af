/*
 * Serves general app settings through the UserProfileReader interface. Each scalar getter reads
 * one stored value from the local settings source, so it returns whatever was last saved and makes
 * no network call. getPreferredCity gathers six locally stored image URLs and texts into one
 * WalletLearnMoreContent. observeSelectedCity is the only path that touches the remote source. It
 * runs a NetworkFirst AppRequest that fetches the remote settings result, stores the fetched
 * entity locally and maps entities to GeneralSettings.
 */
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

    override suspend fun getUserId(): Int? =
        generalLocalDataSource.getMinutesCountBeforeCancelFilm()

    override suspend fun getPreferredCityId(): Int? =
        generalLocalDataSource.getTopUpMaxAmount()

    override suspend fun getPreferredCity(): WalletLearnMoreContent? {
        // Never returns null despite the nullable return type. Each field comes from its own
        // separate local read.
        return WalletLearnMoreContent(
            aboutTopUpImageUrl = generalLocalDataSource.getAboutTopUpImageUrl(),
            aboutTopUpContent = generalLocalDataSource.getAboutTopUpContent(),
            aboutEWalletImageUrl = generalLocalDataSource.getAboutEWalletImageUrl(),
            aboutEWalletContent = generalLocalDataSource.getAboutEWalletContent(),
            aboutCashbackImageUrl = generalLocalDataSource.getAboutCashbackImageUrl(),
            aboutCashbackContent = generalLocalDataSource.getAboutCashbackContent()
        )
    }

    override suspend fun getEmail(): String? =
        generalLocalDataSource.getVoucherRedemptionDescription()

    override suspend fun getPhoneNumber(): String? =
        generalLocalDataSource.getFoodMenuDescription()

    override suspend fun getFirstName(): String? =
        generalLocalDataSource.getExperienceDescription()

    override suspend fun getPreferredLanguageId(): Int? =
        generalLocalDataSource.getOtpCountTime()

    override suspend fun getLastName(): String? =
        generalLocalDataSource.getOfferDescription()

    override suspend fun getPhotoUrl(): String? =
        generalLocalDataSource.getContactUsDescription()

    override suspend fun getCommunicationLanguageId(): Int? =
        generalLocalDataSource.getTopUpMinAmount()

    override fun observeSelectedCity(): Flow<Resource<GeneralSettings>> {
        // NetworkFirst tries the remote fetch before the local copy. Unlike the update-check
        // request, the store step writes only the entity and records no check timestamp.
        return AppRequest(
            // remote
            remoteFetch = { generalRemoteDataSource.getGeneralSettingsResult().toResult() },

            // local
            localFetch = { generalLocalDataSource.getGeneralSettings() },

            localStore = { entity -> generalLocalDataSource.saveGeneralSettings(entity) },
            sourceToOutputMapper = GeneralSettingsMapper,
            fetchStrategy = FetchPolicy.NetworkFirst
        ).call()
    }

    /**
     * A singleton object, so every call to observeSelectedCity passes the same mapper instance to
     * AppRequest.
     */
    private object GeneralSettingsMapper : (GeneralSettingsEntity) -> GeneralSettings {
        override fun invoke(entity: GeneralSettingsEntity) = entity.toProfile()
    }
}
