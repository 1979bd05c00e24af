/*
 * Declares read access to stored profile data. Its one-shot suspend getters each return a nullable
 * value, so callers must handle absence. observeSelectedCity instead streams Resource-wrapped
 * updates over time.
 */
package app.profile

import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import settings2.GeneralSettings
import settings2.WalletLearnMoreContent

interface UserProfileReader {

    suspend fun getUserId(): Int?

    suspend fun getPreferredCityId(): Int?

    suspend fun getPreferredCity(): WalletLearnMoreContent?

    suspend fun getEmail(): String?

    suspend fun getPhoneNumber(): String?

    suspend fun getFirstName(): String?

    suspend fun getPreferredLanguageId(): Int?

    suspend fun getLastName(): String?

    suspend fun getPhotoUrl(): String?

    suspend fun getCommunicationLanguageId(): Int?

    fun observeSelectedCity(): Flow<Resource<GeneralSettings>>

}
