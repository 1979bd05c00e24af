package app.settings.repository

import app.content.CommunicationLanguage
import app.content.DynamicPage
import app.content.OnBoardingSlide
import app.content.StaticPageType
import app.data.core.AppRequest
import app.data.core.FetchPolicy
import app.menu.repository.MenuRepository
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import mapping.toDataPageType
import mapping.toModel
import settings.LanguageRepository
import settings.SettingsRepository

/**
 * Implementation for the [MenuRepository]
 */
class SettingsRepositoryImpl(
    private val remoteDataSource: SettingsRepository,
    private val localDataSource: LanguageRepository,
) : MenuRepository {

    /**
     * Reads only the local source; a null from getLanguages stays null instead of becoming an
     * empty list.
     */
    override suspend fun getCachedCommunicationLanguages(): List<CommunicationLanguage>? =
        localDataSource.getLanguages()?.map { it.toModel() }

    /**
     * Remote results are reduced to entities first so they match what saveLanguages stores and
     * localCall returns; the list mapper then turns either into models.
     */
    override fun getCommunicationLanguages(): Flow<Resource<List<CommunicationLanguage>>> =
        AppRequest(
            remoteCall = { remoteDataSource.getAppSettings().toResult().map(CommunicationLanguageDtoMapper.instance) },
            localCall = { localDataSource.getLanguages() },
            saveCall = localDataSource::saveLanguages,
            responseMapper = CommunicationLanguageListMapper.instance,
            strategy = FetchPolicy.LocalFirst,
        ).call()

    /**
     * No local or save step, so each call fetches the page from the remote source.
     */
    override fun getDynamicPage(dynamicPageType: StaticPageType): Flow<Resource<DynamicPage>> =
        AppRequest.NetworkOnlyRequest(
            remoteCall = { remoteDataSource.getSettingByType(dynamicPageType.toDataPageType()).toResult() },
            Mapper = DynamicPageMapper.instance,
        ).call()

    /**
     * Slides are never cached here.
     */
    override fun getOnBoardingSlides(): Flow<Resource<List<OnBoardingSlide>>> =
        AppRequest.NetworkOnlyRequest(
            remoteCall = { remoteDataSource.getSettings().toResult() },
            Mapper = OnBoardingSlidesMapper.instance,
        ).call()
}
