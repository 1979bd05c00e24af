package app.profile

import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import settings2.GeneralSettings
import settings2.WalletLearnMoreContent

/**
 * The general settings the app/profile use cases read, each already resolved to a value.
 */
interface UserProfileRepository {

    suspend fun getUserId(): Int

    suspend fun getPreferredCityId(): Int

    suspend fun getCommunicationLanguageId(): Int

    suspend fun getCountryDialCode(): WalletLearnMoreContent

    suspend fun getLanguage(): String

    suspend fun getToken(): String

    fun getCity(): Flow<Resource<GeneralSettings>>
}
