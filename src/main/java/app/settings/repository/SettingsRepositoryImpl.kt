/*
 * Serves communication languages, dynamic pages and onboarding slides from a remote settings
 * source and a local language store. Languages flow through an AppRequest that can read locally,
 * fetch remotely and save locally; pages and slides come from the network only. Each request gets
 * a mapper to the app's models and emits a Flow of Resource.
 */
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
     * Reads only the local source.
     */
    override suspend fun loadAll(): List<CommunicationLanguage> =
        localDataSource.getLanguages().map { it.toModel() }

    /**
     * Both fetches yield entity lists, because the remote response first passes through the DTO
     * mapper. This lets one list mapper serve either source and lets localStore save remote
     * entities before mapping.
     */
    override fun observeItems(): Flow<Resource<List<CommunicationLanguage>>> =
        AppRequest(
            remoteFetch = { remoteDataSource.getAppSettings().toResult().map(CommunicationLanguageDtoMapper.instance) },
            localFetch = { localDataSource.getLanguages() },
            localStore = localDataSource::saveLanguages,
            sourceToOutputMapper = CommunicationLanguageListMapper.instance,
            fetchStrategy = FetchPolicy.LocalFirst,
        ).call()

    /**
     * Converts the page type to its data-layer form before the remote call; no local copy is read
     * or written.
     */
    override fun observePageType(dynamicPageType: StaticPageType): Flow<Resource<DynamicPage>> =
        AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.getSettingByType(dynamicPageType.toDataPageType()).toResult() },
            sourceToOutputMapper = DynamicPageMapper.instance,
        ).call()

    /**
     * Emits the onboarding slides from the general settings call, with no local store involved.
     */
    override fun observeCategories(): Flow<Resource<List<OnBoardingSlide>>> =
        AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.getSettings().toResult() },
            sourceToOutputMapper = OnBoardingSlidesMapper.instance,
        ).call()
}
