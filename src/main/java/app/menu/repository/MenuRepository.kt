/*
 * Declares a repository contract that loads communication languages once through a suspend call
 * and exposes pages, onboarding slides and languages as Flows wrapped in Resource.
 */
package app.menu.repository

import app.content.CommunicationLanguage
import app.content.DynamicPage
import app.content.OnBoardingSlide
import app.content.StaticPageType
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

interface MenuRepository {
    suspend fun loadAll(): List<CommunicationLanguage>
    fun observePageType(dynamicPageType: StaticPageType): Flow<Resource<DynamicPage>>
    fun observeCategories(): Flow<Resource<List<OnBoardingSlide>>>
    fun observeItems(): Flow<Resource<List<CommunicationLanguage>>>
}
